// Stand-in for the measurement broadcast manager.
package com.google.android.gms.measurement.internal;

public final class zzkf extends zzkh {
    public zzkf(zzkt b) {
        super(b);
    }
}
