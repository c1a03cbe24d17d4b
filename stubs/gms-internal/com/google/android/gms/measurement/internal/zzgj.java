// Stand-in for the measurement service binder.
package com.google.android.gms.measurement.internal;

public class zzgj {
    public zzkt a;
}
