// Stand-in for the ad SDK's track encryption box.
package com.google.android.gms.internal.ads;

public class zzafw {
    public final boolean zza;
    public final int zzd;
    public final byte[] zze;

    public zzafw(boolean encrypted, int ivSize, byte[] constantIv) {
        this.zza = encrypted;
        this.zzd = ivSize;
        this.zze = constantIv;
    }
}
