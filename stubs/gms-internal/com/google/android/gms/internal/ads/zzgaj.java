// Stand-in for the ad SDK's fast failure access.
package com.google.android.gms.internal.ads;

public class zzgaj {
    public static Throwable zza(zzgai future) {
        return future.zza();
    }
}
