// Stand-in for the ad SDK's ordering.
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public abstract class zzfwv implements Comparator {
    public abstract zzfwv zza();
}
