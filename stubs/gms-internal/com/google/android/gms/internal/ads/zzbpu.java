// Stand-in for the ad SDK's message handler.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface zzbpu {
    void zza(Object obj, Map map);
}
