// Stand-in for the ad SDK's set-provider builder factory.
package com.google.android.gms.internal.ads;

public class zzgxt {
    public static zzgxs zza(int singles, int sets) {
        return new zzgxs();
    }
}
