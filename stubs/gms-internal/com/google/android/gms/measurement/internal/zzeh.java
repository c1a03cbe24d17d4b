// Stand-in for the measurement logger.
package com.google.android.gms.measurement.internal;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class zzeh {
    public final List<String> a = new ArrayList<>();
    public final zzef b = new zzef(this, Log.ERROR);
    public final zzef c = new zzef(this, Log.WARN);
    public final zzef d = new zzef(this, Log.INFO);
    public final zzef e = new zzef(this, Log.DEBUG);
    public final zzef f = new zzef(this, Log.VERBOSE);

    public zzef zzd() {
        return b;
    }

    public zzef zzl() {
        return c;
    }

    public zzef zzi() {
        return d;
    }

    public zzef zzc() {
        return e;
    }

    public zzef zzj() {
        return f;
    }
}
