// Stand-in for the measurement event manager.
package com.google.android.gms.measurement.internal;

public final class zzea extends zzgq {
    public zzea(zzfr zzt) {
        super(zzt);
    }
}
