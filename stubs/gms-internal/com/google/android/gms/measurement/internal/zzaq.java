// Stand-in for the measurement ads helper.
package com.google.android.gms.measurement.internal;

public final class zzaq extends zzgq {
    public zzaq(zzfr zzt) {
        super(zzt);
    }

    public void zzv() {
        zzb();
    }
}
