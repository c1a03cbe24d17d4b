// Stand-in for a measurement event.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class zzaw {
    public final String a;
    public final Bundle b;
    public final String c;
    public final long d;

    public zzaw(String a, Bundle b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
