// Stand-in for an ad SDK module provider.
package com.google.android.gms.internal.ads;

public class zzcyo implements zzgxv {
    public zzcyo(zzcym module) {
    }

    public Object zzb() {
        return new Object();
    }
}
