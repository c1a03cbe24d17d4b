// Stand-in for the ad SDK's enum verifier.
package com.google.android.gms.internal.ads;

public interface zzgri {
    boolean zza(int number);
}
