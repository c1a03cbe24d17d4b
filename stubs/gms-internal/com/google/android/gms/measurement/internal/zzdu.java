// Stand-in for a measurement feature flag.
package com.google.android.gms.measurement.internal;

public final class zzdu {
    public static final zzdu zzau = new zzdu(true);

    public boolean a;

    public zzdu(boolean a) {
        this.a = a;
    }
}
