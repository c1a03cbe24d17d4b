// Stand-in for a measurement user property.
package com.google.android.gms.measurement.internal;

public final class zzkw {
    public final String b;
    public final long c;
    public final Object d;
    public final String e;

    public zzkw(String b, long c, Object d, String e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public Object zza() {
        return d;
    }
}
