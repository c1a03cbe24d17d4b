// Stand-in for the Play services SignInOptions.
package com.google.android.gms.signin;

public final class SignInOptions {
}
