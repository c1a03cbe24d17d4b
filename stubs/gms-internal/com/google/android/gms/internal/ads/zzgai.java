// Stand-in for the ad SDK's future with a fast failure path.
package com.google.android.gms.internal.ads;

public abstract class zzgai {
    protected abstract Throwable zza();
}
