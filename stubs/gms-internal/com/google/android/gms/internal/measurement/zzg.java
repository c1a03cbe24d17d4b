// Stand-in for the script engine's variable scope.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class zzg {
    public final zzg a;
    public final Map<String, zzap> values = new HashMap<>();

    public zzg(zzg parent) {
        this.a = parent;
    }

    /** Values evaluate to themselves. */
    public zzap zzb(zzap value) {
        return value;
    }

    public zzg zza() {
        return new zzg(this);
    }

    public void zzf(String key, zzap value) {
        values.put(key, value);
    }

    /** Assigns in the scope that declares key, or here when none does. */
    public void zze(String key, zzap value) {
        for (zzg s = this; s != null; s = s.a) {
            if (s.values.containsKey(key)) {
                s.values.put(key, value);
                return;
            }
        }
        values.put(key, value);
    }
}
