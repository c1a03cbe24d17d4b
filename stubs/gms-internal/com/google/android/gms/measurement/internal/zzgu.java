// Stand-in for the measurement start-up parameters.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzcl;

public final class zzgu {
    public final long f;
    public final zzcl g;

    public zzgu(long f, zzcl g) {
        this.f = f;
        this.g = g;
    }
}
