// Stand-in for an ad SDK module provider.
package com.google.android.gms.internal.ads;

public class zzczv implements zzgxv {
    public zzczv(zzczt module) {
    }

    public Object zzb() {
        return new Object();
    }
}
