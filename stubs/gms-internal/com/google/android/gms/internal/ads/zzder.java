// Stand-in for the ad SDK's listener group provider.
package com.google.android.gms.internal.ads;

public class zzder implements zzgxv {
    public zzder(zzgxv listeners) {
    }

    public Object zzb() {
        return new Object();
    }
}
