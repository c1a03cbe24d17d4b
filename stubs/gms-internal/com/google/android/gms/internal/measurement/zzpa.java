// Stand-in for a measurement feature flag.
package com.google.android.gms.internal.measurement;

public final class zzpa {
    public static boolean zzc() {
        return true;
    }
}
