// Stand-in for an ad SDK module provider.
package com.google.android.gms.internal.ads;

public class zzczw implements zzgxv {
    public zzczw(zzczt module) {
    }

    public Object zzb() {
        return new Object();
    }
}
