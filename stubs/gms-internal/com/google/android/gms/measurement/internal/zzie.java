// Stand-in for a measurement screen.
package com.google.android.gms.measurement.internal;

public class zzie {
    public final String zza;
    public final String zzb;
    public final long zzc;

    public zzie(String name, String screenClass, long id) {
        this.zza = name;
        this.zzb = screenClass;
        this.zzc = id;
    }
}
