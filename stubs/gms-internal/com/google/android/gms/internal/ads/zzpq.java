// Stand-in for the ad SDK's media selector.
package com.google.android.gms.internal.ads;

public interface zzpq {
    int zza(zzaf media);
}
