// Stand-in for one level of the measurement logger.
package com.google.android.gms.measurement.internal;

public final class zzef {
    public final zzeh a;
    public final int b;

    public zzef(zzeh a, int b) {
        this.a = a;
        this.b = b;
    }

    public void zza(String message) {
        zzc(message, null, null);
    }

    public void zzb(String message, Object arg) {
        zzc(message, arg, null);
    }

    public void zzc(String message, Object arg1, Object arg2) {
        StringBuilder sb = new StringBuilder(message);
        if (arg1 != null) {
            sb.append(", ").append(arg1);
        }
        if (arg2 != null) {
            sb.append(", ").append(arg2);
        }
        synchronized (a.a) {
            a.a.add(sb.toString());
        }
    }
}
