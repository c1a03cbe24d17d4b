// Stand-in for the ad SDK's banner host.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class zzeyg {
    public zzcze zza;
    public Context b;
    public RelativeLayout c;
    public zzfej h;
    public Registry g;

    public static class Registry {
        public void zzl(zzcwy listener) {
        }
    }
}
