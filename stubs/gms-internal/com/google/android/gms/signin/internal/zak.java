// Stand-in for the Play services sign-in response.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class zak {
    public final ConnectionResult a;
    public final zav b;

    public zak(ConnectionResult a, zav b) {
        this.a = a;
        this.b = b;
    }

    public ConnectionResult zaa() {
        return a;
    }

    public zav zab() {
        return b;
    }
}
