// Stand-in for the measurement session manager.
package com.google.android.gms.measurement.internal;

public final class e_2 extends zzgq {
    public e_2(zzfr zzt) {
        super(zzt);
    }
}
