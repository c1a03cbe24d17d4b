// Stand-in for the Play services sign-in coordinator.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.zae;
import java.util.Set;

public final class zact {
    public static Api.AbstractClientBuilder<? extends zae, SignInOptions> h;
    public final Set d;
    public final zae f;
    public final zacs g;

    public zact(Set scopes, zae client, zacs callback) {
        this.d = scopes;
        this.f = client;
        this.g = callback;
    }
}
