// Stand-in for Prebid Mobile: finds a Prebid creative's size in an ad view; no Prebid creative is ever served, so it fails.
package org.prebid.mobile.addendum;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdViewUtils {
    private AdViewUtils() {
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.failure(new PbFindSizeError("No Prebid creative in the ad view")));
    }

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }
}
