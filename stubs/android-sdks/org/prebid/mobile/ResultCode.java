// Stand-in for Prebid Mobile: outcome of a demand fetch.
package org.prebid.mobile;

public enum ResultCode {
    NO_BIDS
}
