// Stand-in for protobuf's Android runtime probe.
package com.google.android.gms.internal.measurement;

public final class s_2 {
    public static final int a = 0;
}
