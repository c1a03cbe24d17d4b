// Stand-in for the measurement worker scheduler.
package com.google.android.gms.measurement.internal;

public final class zzfo {
    /** Asserts the worker thread; work runs inline here. */
    public void zzg() {
    }
}
