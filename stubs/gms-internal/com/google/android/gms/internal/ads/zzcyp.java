// Stand-in for the ad SDK's renderer provider.
package com.google.android.gms.internal.ads;

public class zzcyp implements zzgxv {
    public zzcyp(zzgxv a, zzgxv b, zzgxv c, zzgxv d) {
    }

    public Object zzb() {
        return new zzcyk();
    }
}
