// Stand-in for the ad SDK's load listener.
package com.google.android.gms.internal.ads;

public interface zzeou {
    void zza_3();

    void zzb(Object obj);
}
