// Stand-in for the ad SDK's playback listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class zzfpb {
    public abstract void zze(IObjectWrapper wrapper, String a, String b);

    public abstract void zzf();

    public abstract void zzg(int value);

    public abstract void zzh(int[] values);

    public abstract void zzi(int value);

    public abstract void zzj(byte[] data);
}
