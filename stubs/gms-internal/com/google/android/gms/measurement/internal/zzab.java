// Stand-in for the measurement flags.
package com.google.android.gms.measurement.internal;

public class zzab {
    public static boolean zza() {
        return false;
    }
}
