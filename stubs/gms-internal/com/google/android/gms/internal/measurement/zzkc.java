// Stand-in for protobuf's extendable lite message.
package com.google.android.gms.internal.measurement;

public class zzkc implements zzlm {
    public x_2 zza = new x_2();
}
