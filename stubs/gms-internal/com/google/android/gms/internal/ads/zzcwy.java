// Stand-in for the ad SDK's banner listener.
package com.google.android.gms.internal.ads;

public class zzcwy {
    public zzcwy(zzcwl ad, zzeyg host) {
    }
}
