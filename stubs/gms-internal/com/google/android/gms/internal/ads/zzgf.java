// Stand-in for the ad SDK's crypto info.
package com.google.android.gms.internal.ads;

public class zzgf {
    public byte[] zza;
    public int[] zzd;
    public int[] zze;
    public int zzf;

    /**
     * The key, mode and both block counts are dropped here, unlike the imitated crypto info, which
     * stores them as well.
     */
    public void zzc(int count, int[] clearSizes, int[] encryptedSizes, byte[] key, byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {
        this.zzf = count;
        this.zzd = clearSizes;
        this.zze = encryptedSizes;
        this.zza = iv;
    }
}
