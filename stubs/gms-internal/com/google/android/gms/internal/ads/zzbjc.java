// Stand-in for the ad SDK's flag table.
package com.google.android.gms.internal.ads;

public class zzbjc {
    public static final zzbiu zzep = new zzbiu(1);
    public static final zzbiu zzdZ = new zzbiu(0);
    public static final zzbiu zzT = new zzbiu("");
    public static final zzbiu zzbD = new zzbiu(true);
}
