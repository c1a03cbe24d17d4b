// Stand-in for protobuf's UnsafeUtil availability flags.
package com.google.android.gms.internal.measurement;

/**
 * Fixed false here; protobuf's UnsafeUtil sets these by probing at runtime.
 */
public final class h0_2 {
    public static final boolean d = false;
    public static final boolean e = false;
}
