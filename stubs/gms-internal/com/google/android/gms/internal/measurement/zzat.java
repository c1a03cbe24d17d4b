// Stand-in for the script engine's string value.
package com.google.android.gms.internal.measurement;

public final class zzat implements zzap {
    public final String a;

    public zzat(String a) {
        this.a = a == null ? "" : a;
    }

    @Override
    public String zzi() {
        return a;
    }

    @Override
    public Double zzh() {
        if (a.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(a.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof zzat && a.equals(((zzat) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
