// Stand-in for the ad SDK's impression callback.
package com.google.android.gms.internal.ads;

import java.util.List;

public abstract class zzbzq {
    public abstract void zze(String error);

    public abstract void zzf(List urls);
}
