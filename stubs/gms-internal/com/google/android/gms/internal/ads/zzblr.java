// Stand-in for the ad SDK's native signals source.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface zzblr {
    JSONObject zza();
}
