// Stand-in for Prebid Mobile: told when a demand fetch ends.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
