// Stand-in for the measurement property manager.
package com.google.android.gms.measurement.internal;

import events.AppEventSink;

public class zzhx extends zzgq {
    public zzhx(zzfr zzt) {
        super(zzt);
    }

    public void g(Boolean enabled, boolean persist) {
    }

    public void zzT(AppEventSink sink) {
    }
}
