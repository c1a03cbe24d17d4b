// Stand-in for Google Mobile Ads: the media of a native ad (none is served).
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
