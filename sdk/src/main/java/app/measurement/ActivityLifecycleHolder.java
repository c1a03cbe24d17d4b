package app.measurement;

import com.google.android.gms.internal.measurement.zzef;

/**
 * Activity lifecycle callbacks that forward to the measurement service.
 */
public class ActivityLifecycleHolder {
    /**
     * Every ActivityTask built from this holder runs against this service.
     */
    public final zzef service;

    public ActivityLifecycleHolder(zzef service) {
        this.service = service;
    }
}
