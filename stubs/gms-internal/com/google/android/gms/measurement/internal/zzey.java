// Stand-in for the measurement persisted state.
package com.google.android.gms.measurement.internal;

public final class zzey {
    public static final long SESSION_TIMEOUT = 1800000L;

    /** Session id, and time of last activity. */
    public final zzeu n = new zzeu();
    public final zzeu o = new zzeu();
    public zzai a = new zzai(true);

    public zzai c() {
        return a;
    }

    /** True when the session has timed out at time now. */
    public boolean g(long now) {
        return now - o.zza() > SESSION_TIMEOUT;
    }
}
