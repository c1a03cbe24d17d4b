// Stand-in for an ad SDK module provider.
package com.google.android.gms.internal.ads;

public class zzcyn implements zzgxv {
    public zzcyn(zzcym module) {
    }

    public Object zzb() {
        return new Object();
    }
}
