// Stand-in for a measurement conditional user property.
package com.google.android.gms.measurement.internal;

public final class zzac {
    public String zza;
    public String zzb;
    public zzkw zzc;
    public long zzd;
    public boolean zze;
    public String zzf;
    public zzaw zzg;
    public long zzh;
    public zzaw zzi;
    public long zzj;
    public zzaw zzk;

    public zzac(String zza, String zzb, zzkw zzc, long zzd, boolean zze, String zzf, zzaw zzg, long zzh, zzaw zzi, long zzj, zzaw zzk) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
        this.zzg = zzg;
        this.zzh = zzh;
        this.zzi = zzi;
        this.zzj = zzj;
        this.zzk = zzk;
    }
}
