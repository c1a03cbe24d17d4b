// Stand-in for the ad SDK's player.
package com.google.android.gms.internal.ads;

public class zzats {
    public Listener b;

    public static class Listener {
        public void zzh(zzasw value) {
        }
    }
}
