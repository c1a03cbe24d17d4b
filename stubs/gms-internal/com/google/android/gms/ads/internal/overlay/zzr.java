// Stand-in for the ad SDK's overlay view.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.view.View;
import com.google.android.gms.internal.ads.zzeyg;

public class zzr extends View {
    public zzr(Context context, zzq layout, zzeyg host) {
        super(context);
        // The layout's left, right and top margins become the view's padding.
        setPadding(layout.zza, layout.zzc, layout.zzb, 0);
    }

    public void zzb(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
