// Stand-in for the ad SDK's view utilities.
package com.google.android.gms.ads.internal.util;

import android.view.ViewGroup;

public class zzs {
    public static ViewGroup.LayoutParams zzn() {
        return new ViewGroup.LayoutParams(-1, -1);
    }
}
