// Stand-in for the ad SDK's playback control.
package com.google.android.gms.ads.internal;

public interface zzl {
    void zzbn();

    void zzbo();
}
