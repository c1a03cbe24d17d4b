// Stand-in for Google Analytics' measurement (one hit).
package com.google.android.gms.analytics;

import java.util.List;

public final class zzh {
    public final zzk a;
    public final boolean submitted;
    public final List<zzt> transports;

    public zzh(zzk a, boolean submitted, List<zzt> transports) {
        this.a = a;
        this.submitted = submitted;
        this.transports = transports;
    }

    public boolean zzm() {
        return submitted;
    }

    public List<zzt> zzf() {
        return transports;
    }
}
