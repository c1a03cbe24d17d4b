// Stand-in for the measurement service's component graph.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.measurement.zzcl;
import java.util.concurrent.atomic.AtomicInteger;

public class zzfr {
    public final String c;
    public final String b;
    public zzag g;
    public zzaq v;
    public zzdy w;
    public zzea t;
    public zzjm u;
    public zzgr l;
    public zzgr h;
    /** Components that must report initialization, and how many have. */
    public int C = 6;
    public final AtomicInteger D = new AtomicInteger();
    public boolean x;
    public boolean enabled = true;
    public zzcl y;
    public final zzfo s = new zzfo();
    public final zzeh k = new zzeh();
    public final zzlb m = new zzlb(this);
    public final zzey n = new zzey();
    public final e_2 o = new e_2(this);
    public final zzhx p = new zzhx(this);
    public Context e;

    public zzfr(String packageName, String appId) {
        this.c = packageName;
        this.b = appId;
        this.g = new zzag(this);
        this.l = new zzgr(this);
        this.h = new zzgr(this);
        this.u = new zzjm(this);
    }

    public zzfo zzaz() {
        return s;
    }

    public zzeh zzay() {
        return k;
    }

    public zzlb zzv() {
        return m;
    }

    public void zzH(zzcl params) {
        y = params;
    }

    public boolean zzJ() {
        return enabled;
    }

    public zzjm zzt() {
        return u;
    }

    public e_2 zzu() {
        return o;
    }

    public zzag zzf() {
        return g;
    }

    public zzey zzm() {
        return n;
    }

    public Clock zzav() {
        return System::currentTimeMillis;
    }

    public void zzaw() {
    }

    public zzhx zzq() {
        return p;
    }

    public Context zzau() {
        return e;
    }
}
