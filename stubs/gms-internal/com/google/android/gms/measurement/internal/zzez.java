// Stand-in for the measurement network checker.
package com.google.android.gms.measurement.internal;

public final class zzez {
    public final zzkt a;

    public zzez(zzkt a) {
        this.a = a;
    }
}
