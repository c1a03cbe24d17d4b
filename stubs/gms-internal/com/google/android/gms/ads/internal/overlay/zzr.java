// Stand-in for the ad SDK's overlay view.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.view.View;
import com.google.android.gms.internal.ads.zzeyg;

public class zzr extends View {
    public zzr(Context context, zzq layout, zzeyg host) {
        super(context);
    }

    public void zzb(boolean visible) {
    }
}
