// Stand-in for the ad SDK's logger.
package com.google.android.gms.ads.internal.util;

import java.util.logging.Logger;

public class zze {
    public static void zza(String message) {
        Logger.getLogger("Ads").fine(message);
    }
}
