// Stand-in for a generated protobuf enum's number lookup.
package com.google.android.gms.internal.measurement;

public final class zzgx {
    /** The number of the known constant 1..4, or 0 for an unknown number. */
    public static int zza(int i) {
        return i >= 1 && i <= 4 ? i : 0;
    }
}
