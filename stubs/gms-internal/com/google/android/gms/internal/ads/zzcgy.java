// Stand-in for the ad SDK's video event sink.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface zzcgy {
    void zzd(String event, Map params);
}
