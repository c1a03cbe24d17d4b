// Stand-in for the measurement diff helper.
package com.google.android.gms.measurement.internal;

public final class zzjo extends zzkh {
    public zzjo(zzkt b) {
        super(b);
    }
}
