// Stand-in for the script engine's log sink holder.
package com.google.android.gms.internal.measurement;

public final class zzt {
    public final zzs a;

    public zzt(zzs a) {
        this.a = a;
    }
}
