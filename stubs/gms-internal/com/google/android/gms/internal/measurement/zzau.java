// Stand-in for the script engine's undefined value.
package com.google.android.gms.internal.measurement;

public final class zzau implements zzap {
    @Override
    public String zzi() {
        return "undefined";
    }

    @Override
    public Double zzh() {
        return Double.NaN;
    }
}
