/*
 * Sends the nativeAdViewSignalsReady event from a zzcmp view with the JSON from its zzM source.
 * When the source or its JSON is null, an empty JSONObject is sent, so the event fires either way.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzblr;
import com.google.android.gms.internal.ads.zzbpu;
import com.google.android.gms.internal.ads.zzcmp;

import java.util.Map;

import org.json.JSONObject;

public final class NativeSignalsEmitter implements zzbpu {
    @Override // com.google.android.gms.internal.ads.zzbpu
    public final void zza(Object view, Map map) {
        JSONObject signals;
        zzcmp adView = (zzcmp) view;
        zzblr signalsSource = adView.zzM();
        if (signalsSource == null || (signals = signalsSource.zza()) == null) {
            signals = new JSONObject();
        }
        adView.zze("nativeAdViewSignalsReady", signals);
    }
}
