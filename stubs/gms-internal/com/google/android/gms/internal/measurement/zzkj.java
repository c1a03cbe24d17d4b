// Stand-in for protobuf's enum verifier.
package com.google.android.gms.internal.measurement;

public interface zzkj {
    boolean zza(int i);
}
