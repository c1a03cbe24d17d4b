// Stand-in for the ad SDK's video view listener.
package com.google.android.gms.internal.ads;

public class zzcid {
    public void zzj(int width, int height) {
    }

    public void zzf() {
    }
}
