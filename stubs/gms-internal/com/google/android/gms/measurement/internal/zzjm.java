// Stand-in for the measurement service client.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import java.util.ArrayList;
import java.util.List;

public class zzjm extends zzgq {
    /** Conditional properties sent for clearing. */
    public final List<zzac> a = new ArrayList<>();

    public zzdx c;

    public zzjm(zzfr zzt) {
        super(zzt);
    }

    public void zzE(zzac property) {
        a.add(property);
    }

    public void f() {
    }

    public static void j(zzjm client, ComponentName name) {
    }
}
