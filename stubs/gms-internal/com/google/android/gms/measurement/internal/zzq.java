// Stand-in for measurement app info.
package com.google.android.gms.measurement.internal;

public class zzq {
    public String zza;
}
