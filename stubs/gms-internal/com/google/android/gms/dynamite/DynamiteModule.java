// Stand-in for the Play services dynamic module loader; no module is installed here.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public static int getRemoteVersion(Context context, String moduleId) {
        return 0;
    }
}
