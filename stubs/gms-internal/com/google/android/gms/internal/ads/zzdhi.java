// Stand-in for the ad SDK's shared instance provider.
package com.google.android.gms.internal.ads;

public class zzdhi {
    public static zzgxv zza() {
        return Object::new;
    }
}
