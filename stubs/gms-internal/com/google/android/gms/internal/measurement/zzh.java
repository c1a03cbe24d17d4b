// Stand-in for the script engine's argument and number helpers.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zzh(String name, int count, List list) {
        if (list.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + list.size());
        }
    }

    public static void zzi(String name, int count, List list) {
        if (list.size() < count) {
            throw new IllegalArgumentException(name + " operation requires at least " + count + " parameters found " + list.size());
        }
    }

    /** ToInteger: NaN is 0, otherwise truncated toward zero. */
    public static double zza(double d) {
        if (Double.isNaN(d)) {
            return 0.0;
        }
        if (Double.isInfinite(d) || d == 0.0) {
            return d;
        }
        return Math.signum(d) * Math.floor(Math.abs(d));
    }

    /** ToInt32. */
    public static int zzb(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d) || d == 0.0) {
            return 0;
        }
        return (int) (long) zza(d);
    }
}
