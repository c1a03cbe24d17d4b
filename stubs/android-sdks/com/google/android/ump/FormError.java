// Stand-in for Google UMP: an error of a consent request or form (the stand-in never fails, so none is made).
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
