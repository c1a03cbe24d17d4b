// Stand-in for the ad SDK's video player.
package com.google.android.gms.internal.ads;

import android.view.Surface;

public class zzbbk {
    public Listener b;

    public static class Listener {
        public void zzm(Surface surface) {
        }

        public void zzn(zzasw event) {
        }
    }
}
