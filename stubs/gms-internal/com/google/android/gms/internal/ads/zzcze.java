// Stand-in for the ad SDK's loaded ad.
package com.google.android.gms.internal.ads;

public class zzcze {
    public void zzV() {
    }

    public Object zzc() {
        return null;
    }
}
