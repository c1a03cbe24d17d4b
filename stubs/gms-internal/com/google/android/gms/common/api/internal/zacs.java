// Stand-in for the Play services sign-in result callback.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import java.util.Set;

public interface zacs {
    void zae(ConnectionResult result);

    void zaf(Object accountAccessor, Set scopes);
}
