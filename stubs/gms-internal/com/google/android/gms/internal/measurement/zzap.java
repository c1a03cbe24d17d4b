// Stand-in for the measurement script engine's value interface.
package com.google.android.gms.internal.measurement;

public interface zzap {
    zzap zzf = new zzau();

    String zzi();

    Double zzh();
}
