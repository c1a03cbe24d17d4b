// Stand-in for a persisted long value.
package com.google.android.gms.measurement.internal;

public final class zzeu {
    public long a;

    public long zza() {
        return a;
    }
}
