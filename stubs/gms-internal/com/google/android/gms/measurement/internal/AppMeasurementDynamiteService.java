// Stand-in for the measurement dynamite service.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public zzfr a;
}
