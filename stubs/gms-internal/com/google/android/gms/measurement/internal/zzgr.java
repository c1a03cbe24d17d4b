// Stand-in for a measurement component initialized on its own.
package com.google.android.gms.measurement.internal;

public final class zzgr extends zzgq {
    public zzgr(zzfr zzt) {
        super(zzt);
    }

    public void zzw() {
        zzb();
    }
}
