// Stand-in for Prebid Mobile: keeps the SDK's global settings.
package org.prebid.mobile;

import android.content.Context;

public final class PrebidMobile {
    private static String prebidServerAccountId = "";
    private static Host prebidServerHost;
    private static Context applicationContext;

    private PrebidMobile() {
    }

    public static void setPrebidServerAccountId(String accountId) {
        prebidServerAccountId = accountId;
    }

    public static String getPrebidServerAccountId() {
        return prebidServerAccountId;
    }

    public static void setPrebidServerHost(Host host) {
        prebidServerHost = host;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
