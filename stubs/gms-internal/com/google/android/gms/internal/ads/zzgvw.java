// Stand-in for an ad SDK enum whose numbers map to themselves.
package com.google.android.gms.internal.ads;

public class zzgvw {
    public static int zza(int number) {
        return number;
    }
}
