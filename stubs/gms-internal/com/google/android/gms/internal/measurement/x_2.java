// Stand-in for protobuf's FieldSet.
package com.google.android.gms.internal.measurement;

public final class x_2 {
}
