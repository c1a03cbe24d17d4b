// Stand-in for the ad SDK's flag store.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbiu;

public class zzay {
    private static final zzay instance = new zzay();

    public static zzay zzc() {
        return instance;
    }

    public Object zzb(zzbiu flag) {
        return flag.value;
    }
}
