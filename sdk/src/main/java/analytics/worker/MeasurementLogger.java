/*
 * Sends a message to the logger reached through zzay().zzj() of the given zzfr.
 */
package analytics.worker;

import com.google.android.gms.measurement.internal.zzfr;

public final class MeasurementLogger {
    public static void logMessage(zzfr measurement, String message) {
        measurement.zzay().zzj().zza(message);
    }
}
