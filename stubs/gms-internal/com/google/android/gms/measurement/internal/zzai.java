// Stand-in for the measurement consent state.
package com.google.android.gms.measurement.internal;

import java.util.EnumMap;

public final class zzai {
    public final EnumMap<zzah, Boolean> a = new EnumMap<>(zzah.class);

    public zzai(boolean granted) {
        for (zzah type : zzah.values()) {
            a.put(type, granted);
        }
    }

    public boolean zzi(zzah type) {
        return Boolean.TRUE.equals(a.get(type));
    }
}
