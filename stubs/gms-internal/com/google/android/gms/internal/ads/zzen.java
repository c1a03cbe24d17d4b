// Stand-in for the ad SDK's utilities.
package com.google.android.gms.internal.ads;

import android.os.Build;

public class zzen {
    public static final int zza = Build.VERSION.SDK_INT;

    public static Object zzH(Object value) {
        return value;
    }
}
