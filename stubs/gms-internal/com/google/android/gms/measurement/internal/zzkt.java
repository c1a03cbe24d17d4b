// Stand-in for the measurement upload service.
package com.google.android.gms.measurement.internal;

import java.util.List;
import upload.UploadDispatcher;
import upload.UploadScheduler;
import upload.UploadStore;
import upload.UploadUriHelper;

public class zzkt {
    public final zzfr n;
    public Object a;
    public zzez k;
    public UploadStore c;
    public zzjo i;
    public UploadScheduler f;
    public UploadUriHelper h;
    public zzkf e;
    public UploadDispatcher d;
    /** Components that must report initialization, and how many have. */
    public int q = 5;
    public int r;
    public boolean m;
    public boolean started;
    public List p;

    public zzkt(zzfr n, Object a) {
        this.n = n;
        this.a = a;
    }

    public zzfo zzaz() {
        return n.zzaz();
    }

    public zzeh zzay() {
        return n.zzay();
    }

    public zzag zzg() {
        return n.g;
    }

    public void zzS() {
        started = true;
    }

    public void a() {
    }

    public void b() {
    }

    public void p() {
    }

    public zzq u(String appId) {
        return null;
    }

    public void j(zzac property, zzq appInfo) {
    }

    public void m(zzac property, zzq appInfo) {
    }

    public void E(zzq appInfo) {
    }
}
