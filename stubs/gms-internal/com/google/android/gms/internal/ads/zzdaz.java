// Stand-in for the ad SDK's aggregate provider.
package com.google.android.gms.internal.ads;

public class zzdaz implements zzgxv {
    public zzdaz(zzgxv a, zzgxv b, zzgxv c, zzgxv d, zzgxv e, zzgxv f, zzgxv g, zzgxv h) {
    }

    public Object zzb() {
        return new Object();
    }
}
