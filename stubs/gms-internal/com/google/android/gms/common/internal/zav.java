// Stand-in for the Play services resolve-account response.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public final class zav {
    public final ConnectionResult a;
    public final Object b;

    public zav(ConnectionResult a, Object accountAccessor) {
        this.a = a;
        this.b = accountAccessor;
    }

    public ConnectionResult zaa() {
        return a;
    }

    public Object zab() {
        return b;
    }
}
