// Stand-in for the script engine's named function value.
package com.google.android.gms.internal.measurement;

import java.util.List;

public abstract class zzai implements zzap {
    public final String d;

    public zzai(String name) {
        this.d = name;
    }

    public abstract zzap zza(zzg scope, List<zzap> args);

    @Override
    public String zzi() {
        return d;
    }

    @Override
    public Double zzh() {
        return Double.NaN;
    }
}
