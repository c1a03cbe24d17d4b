// Stand-in for the Play services sign-in client.
package com.google.android.gms.signin;

public interface zae {
    void disconnect();
}
