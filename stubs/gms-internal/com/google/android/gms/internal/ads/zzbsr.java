// Stand-in for the ad SDK's message listener.
package com.google.android.gms.internal.ads;

public class zzbsr {
    public void zzc() {
    }
}
