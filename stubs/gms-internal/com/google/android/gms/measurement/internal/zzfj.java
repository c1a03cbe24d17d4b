// Stand-in for the measurement app-id lookup.
package com.google.android.gms.measurement.internal;

import android.content.Context;

public final class zzfj {
    /** The google_app_id string resource of the app, or null. */
    public static String zza(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
