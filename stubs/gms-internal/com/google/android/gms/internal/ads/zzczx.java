// Stand-in for an ad SDK module provider.
package com.google.android.gms.internal.ads;

public class zzczx implements zzgxv {
    public zzczx(zzczt module) {
    }

    public Object zzb() {
        return new Object();
    }
}
