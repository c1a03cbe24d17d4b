// Stand-in for Prebid Mobile: the Prebid server host; CUSTOM takes its URL from the app.
package org.prebid.mobile;

public enum Host {
    CUSTOM;

    private String hostUrl = "";

    public void setHostUrl(String url) {
        hostUrl = url;
    }
}
