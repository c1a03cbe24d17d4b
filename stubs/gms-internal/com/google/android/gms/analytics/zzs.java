// Stand-in for Google Analytics' measurement listener.
package com.google.android.gms.analytics;

public interface zzs {
    void zza();
}
