// Stand-in for the measurement app-identity helper.
package com.google.android.gms.measurement.internal;

public final class zzdy extends zzgq {
    public final long a;

    public zzdy(zzfr zzt, long a) {
        super(zzt);
        this.a = a;
    }

    public void zzc() {
    }

    public String zzl() {
        return zzt.c;
    }
}
