// Stand-in for the ad SDK's double-check provider.
package com.google.android.gms.internal.ads;

public class zzgxh {
    public static zzgxv zzc(zzgxv provider) {
        Object[] instance = new Object[1];
        return () -> {
            synchronized (instance) {
                // A null result is not kept here, so the provider runs again on the next call,
                // while the imitated double check caches null as well.
                if (instance[0] == null) {
                    instance[0] = provider.zzb();
                }
                return instance[0];
            }
        };
    }
}
