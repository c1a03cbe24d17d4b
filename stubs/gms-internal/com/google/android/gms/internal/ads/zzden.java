// Stand-in for the ad SDK's listener group provider.
package com.google.android.gms.internal.ads;

public class zzden implements zzgxv {
    public zzden(zzgxv listeners) {
    }

    public Object zzb() {
        return new Object();
    }
}
