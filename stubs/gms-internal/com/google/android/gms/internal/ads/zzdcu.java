// Stand-in for the ad SDK's combined module provider.
package com.google.android.gms.internal.ads;

public class zzdcu implements zzgxv {
    public zzdcu(zzgxv a, zzgxv b, zzgxv c, zzgxv d, zzgxv e) {
    }

    public Object zzb() {
        return new Object();
    }
}
