// Stand-in for the ad SDK's track output.
package com.google.android.gms.internal.ads;

public interface zzaap {
    void zzk(Object format);

    void zzr(zzef data, int length, int part);
}
