// Stand-in for the script engine's array value.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class zzae {
    public final List<zzap> a = new ArrayList<>();

    public int zzc() {
        return a.size();
    }

    public zzap zze(int index) {
        return a.get(index);
    }
}
