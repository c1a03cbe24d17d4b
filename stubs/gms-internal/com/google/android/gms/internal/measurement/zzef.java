// Stand-in for the measurement client that queues calls to the service.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public class zzef {
    public final String a;
    public volatile zzcc g;
    /** The service that zzf connects to; null when none is available. */
    public final zzcc service;
    public final List<Exception> errors = new ArrayList<>();

    public zzef(String tag, zzcc service) {
        this.a = tag;
        this.service = service;
    }

    /** The origin and name are passed on only when both are given. */
    public boolean c(String origin, String name) {
        return origin != null && name != null;
    }

    public zzcc zzf(Context context, boolean load) {
        return service;
    }

    public void a(Exception e, boolean fatal, boolean log) {
        errors.add(e);
        if (log) {
            Log.w(a, "Error with data collection. Data lost.", e);
        }
    }
}
