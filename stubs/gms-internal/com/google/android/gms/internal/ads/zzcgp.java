// Stand-in for the ad SDK's logger.
package com.google.android.gms.internal.ads;

import java.util.logging.Level;
import java.util.logging.Logger;

public class zzcgp {
    public static final Logger log = Logger.getLogger("Ads");

    public static void zzg(String message) {
        log.severe(message);
    }

    public static void zzh(String message, Throwable error) {
        log.log(Level.SEVERE, message, error);
    }

    public static void zzi(String message) {
        log.info(message);
    }
}
