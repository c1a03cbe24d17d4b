// Stand-in for the measurement client's bundle receiver.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzbz implements zzcf {
    public Bundle a;
    public boolean b;

    @Override
    public synchronized void zze(Bundle bundle) {
        a = bundle;
        b = true;
        notifyAll();
    }
}
