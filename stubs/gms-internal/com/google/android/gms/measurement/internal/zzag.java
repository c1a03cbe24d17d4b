// Stand-in for the measurement configuration.
package com.google.android.gms.measurement.internal;

public final class zzag extends zzgq {
    public Object b;

    public zzag(zzfr zzt) {
        super(zzt);
    }

    public void zzh() {
    }

    public boolean zzs(String appId, zzdu flag) {
        return flag.a;
    }
}
