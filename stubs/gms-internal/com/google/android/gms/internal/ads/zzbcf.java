// Stand-in for the ad SDK's content fetch data.
package com.google.android.gms.internal.ads;

public class zzbcf {
    public int k;

    public zzbcf(int a, int b, int c, int d, int e, int f, int g, boolean h) {
    }

    public void zzm() {
    }
}
