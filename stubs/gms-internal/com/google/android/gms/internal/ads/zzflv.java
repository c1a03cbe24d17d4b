// Stand-in for the ad SDK's web view script runner.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class zzflv {
    public WebView d;
}
