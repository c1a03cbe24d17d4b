// Stand-in for the measurement configuration loader.
package com.google.android.gms.internal.measurement;

public class zzhf {
    /** Set when the cached configuration has been dropped. */
    public volatile boolean a;

    public void zzf() {
        a = true;
    }
}
