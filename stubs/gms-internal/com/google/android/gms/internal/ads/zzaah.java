// Stand-in for the ad SDK's NAL bit reader.
package com.google.android.gms.internal.ads;

public class zzaah {
    public zzaah(byte[] data, int offset, int limit) {
    }
}
