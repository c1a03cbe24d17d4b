// Stand-in for the ad SDK's overlay layout.
package com.google.android.gms.ads.internal.overlay;

public class zzq {
    public int zza;
    public int zzb;
    public int zzc;
    public int zzd;
}
