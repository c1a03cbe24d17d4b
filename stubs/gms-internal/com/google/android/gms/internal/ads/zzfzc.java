// Stand-in for the ad SDK's future callback.
package com.google.android.gms.internal.ads;

public interface zzfzc {
    void zza(Throwable failure);

    void zzb(Object value);
}
