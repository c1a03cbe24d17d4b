// Stand-in for the ad SDK's banner ad.
package com.google.android.gms.internal.ads;

import android.view.View;

public class zzcwl extends zzcze {
    public View zzb() {
        return null;
    }

    public void zzd(zzeyg host) {
    }

    public boolean zze() {
        return false;
    }

    public boolean zzf() {
        return false;
    }

    public boolean zzg() {
        return false;
    }

    public boolean zzh() {
        return false;
    }

    public void zzW() {
    }
}
