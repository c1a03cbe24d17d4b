// Stand-in for the ad SDK's pending message request.
package com.google.android.gms.internal.ads;

public class zzbtv {
    public int zze() {
        return 0;
    }

    public void zzg() {
    }
}
