// Stand-in for Google Mobile Ads: details of a served ad (none is served).
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getResponseId();

    public abstract String getMediationAdapterClassName();
}
