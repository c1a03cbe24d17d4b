// Stand-in for protobuf's MessageLite.
package com.google.android.gms.internal.measurement;

public interface zzlm {
}
