// Stand-in for the ad SDK's ad web view.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.zzl;
import org.json.JSONObject;

public interface zzcmp extends zzl {
    zzblr zzM();

    void zze(String event, JSONObject data);
}
