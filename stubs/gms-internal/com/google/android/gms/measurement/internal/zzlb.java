// Stand-in for the measurement utilities.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import com.google.android.gms.internal.measurement.zzcf;

public final class zzlb extends zzgq {
    /** The package set as debug.firebase.analytics.app. */
    public String a;

    public zzlb(zzfr zzt) {
        super(zzt);
    }

    public boolean v(String packageName) {
        return packageName != null && packageName.equals(a);
    }

    /** Builds the event, or null when there is no name; a reserved name is rejected. */
    public zzaw R(String appId, String name, Bundle params, String origin, long time, boolean checkName, boolean copy) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (checkName && (name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_"))) {
            throw new IllegalArgumentException("Invalid conditional property event name");
        }
        return new zzaw(name, copy && params != null ? new Bundle(params) : params, origin, time);
    }

    public void zzU(zzcf receiver, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        try {
            receiver.zze(bundle);
        } catch (RemoteException e) {
            zzt.zzay().zzl().zzb("Error returning long value to wrapper", e);
        }
    }
}
