// Stand-in for Google Analytics' measurement service that takes submitted hits.
package com.google.android.gms.analytics;

public interface zzk {
    void zze(zzh hit);
}
