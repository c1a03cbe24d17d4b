/*
 * Takes a loaded ad through the zzeou callbacks and installs it in the host's container c. zzb
 * calls zzV on the ad held in host.zza, puts the new ad's view into c, and either lets the ad
 * attach to the host directly or first adds a zzr overlay pinned to a top corner. It then sizes c
 * from the ad, registers a zzcwy with host.g and calls zzW on the ad. zza_3 only clears host.zza,
 * so the next zzb finds no earlier ad to call zzV on.
 */
package app.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.overlay.zzq;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbjc;
import com.google.android.gms.internal.ads.zzcwl;
import com.google.android.gms.internal.ads.zzcwy;
import com.google.android.gms.internal.ads.zzcze;
import com.google.android.gms.internal.ads.zzeou;
import com.google.android.gms.internal.ads.zzeyg;
import com.google.android.gms.internal.ads.zzfej;

import java.util.Collections;

public final class AdOverlayBinder implements zzeou {
    public final zzeyg host;

    public AdOverlayBinder(zzeyg host) {
        this.host = host;
    }

    @Override // com.google.android.gms.internal.ads.zzeou
    public final void zza_3() {
        this.host.zza = null;
    }

    @Override // com.google.android.gms.internal.ads.zzeou
    public final void zzb(Object ad) {
        zzcwl loadedAd = (zzcwl) ad;
        zzcze previousAd = this.host.zza;
        // On the first load host.zza is still null and this step is skipped.
        if (previousAd != null) {
            previousAd.zzV();
        }
        this.host.zza = loadedAd;
        // Clearing c first means it holds only the new ad view, plus at most one overlay.
        this.host.c.removeAllViews();
        View view = loadedAd.zzb();
        zzt.zzp();
        this.host.c.addView(view, zzs.zzn());
        // The overlay is skipped when zze() is true or when host.h.zzc reaches the threshold read
        // from the zzep flag.
        if (loadedAd.zze() || this.host.h.zzc >= ((Integer) zzay.zzc().zzb(zzbjc.zzep)).intValue()) {
            loadedAd.zzd(this.host);
        } else {
            boolean alignRight = loadedAd.zzh();
            int margin = ((Integer) zzay.zzc().zzb(zzbjc.zzdZ)).intValue();
            zzq overlayConfig = new zzq();
            overlayConfig.zzd = 50;
            // With alignRight true, zza takes the margin and zzb takes 0; with it false the two
            // swap, so a margin of 8 gives zza=0 and zzb=8.
            overlayConfig.zza = true != alignRight ? 0 : margin;
            overlayConfig.zzb = true != alignRight ? margin : 0;
            overlayConfig.zzc = margin;
            zzr overlay = new zzr(this.host.b, overlayConfig, this.host);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The horizontal rule uses the same zzh() value that chose the margins, so the overlay
            // sits in the matching top corner.
            layoutParams.addRule(true != loadedAd.zzh() ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            overlay.zzb(loadedAd.zzg() && !loadedAd.zzf());
            this.host.c.addView(overlay, layoutParams);
            loadedAd.zzd(this.host);
        }
        // The size is read through host.zza, which was set to loadedAd above.
        this.host.c.setMinimumHeight(zzfej.zza(this.host.b, Collections.singletonList(this.host.zza.zzc())).zzc);
        this.host.c.setMinimumWidth(zzfej.zza(this.host.b, Collections.singletonList(this.host.zza.zzc())).zzf);
        this.host.g.zzl(new zzcwy(loadedAd, this.host));
        loadedAd.zzW();
    }
}
