// Stand-in for the measurement upload component base.
package com.google.android.gms.measurement.internal;

public class zzkh {
    public final zzkt b;

    public zzkh(zzkt b) {
        this.b = b;
    }

    /** Initializes the component and counts it as initialized. */
    public void zzX() {
        b.r++;
    }
}
