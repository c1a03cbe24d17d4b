// Stand-in for the Play services ConnectionResult.
package com.google.android.gms.common;

public final class ConnectionResult {
    public final int a;

    public ConnectionResult(int statusCode) {
        this.a = statusCode;
    }

    public boolean isSuccess() {
        return a == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + a + "}";
    }
}
