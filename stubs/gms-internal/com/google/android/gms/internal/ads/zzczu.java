// Stand-in for an ad SDK module provider.
package com.google.android.gms.internal.ads;

public class zzczu implements zzgxv {
    public zzczu(zzczt module) {
    }

    public Object zzb() {
        return new Object();
    }
}
