// Stand-in for the remote measurement service.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

public interface zzdx {
    void zzq(long screenId, String screenName, String screenClass, String packageName) throws RemoteException;
}
