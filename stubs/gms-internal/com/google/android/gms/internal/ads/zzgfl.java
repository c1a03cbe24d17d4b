// Stand-in for the ad SDK's key serializer.
package com.google.android.gms.internal.ads;

public class zzgfl {
    public zzgfl(zzgpc source, Class cls) {
    }
}
