// Stand-in for the ad SDK's toString helper factory.
package com.google.android.gms.internal.ads;

public class zzfsr {
    public static zzfsq zza(Object owner) {
        return new zzfsq(owner.getClass().getSimpleName());
    }
}
