// Stand-in for the ad SDK's overlay launcher.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

public class zzm {
    public static void zza(Context context, AdOverlayInfoParcel info, boolean showOverlay) {
    }
}
