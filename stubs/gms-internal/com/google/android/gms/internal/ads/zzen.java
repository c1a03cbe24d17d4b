// Stand-in for the ad SDK's utilities.
package com.google.android.gms.internal.ads;

public class zzen {
    /** The platform level the pieces are built against. */
    public static final int zza = 35;

    public static Object zzH(Object value) {
        return value;
    }
}
