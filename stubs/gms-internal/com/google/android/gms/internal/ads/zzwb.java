// Stand-in for the ad SDK's allocation: one block of bytes.
package com.google.android.gms.internal.ads;

public class zzwb {
    public final byte[] zza;

    public zzwb(byte[] data) {
        this.zza = data;
    }
}
