// Stand-in for the ad SDK's listener group provider.
package com.google.android.gms.internal.ads;

public class zzdea implements zzgxv {
    public zzdea(zzgxv listeners) {
    }

    public Object zzb() {
        return new Object();
    }
}
