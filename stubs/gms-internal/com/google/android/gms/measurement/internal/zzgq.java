// Stand-in for the measurement component base.
package com.google.android.gms.measurement.internal;

public class zzgq {
    public final zzfr zzt;

    public zzgq(zzfr zzt) {
        this.zzt = zzt;
    }

    /** Initializes the component and counts it as initialized. */
    public void zzb() {
        zzt.D.incrementAndGet();
    }

    public void zzg() {
        zzt.zzaz().zzg();
    }

    public void zza() {
    }
}
