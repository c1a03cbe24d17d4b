// Stand-in for the measurement service's bundle receiver interface.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzcf {
    void zze(Bundle bundle) throws RemoteException;
}
