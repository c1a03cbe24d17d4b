// Stand-in for the measurement client's queued service call.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

public abstract class f_2 implements Runnable {
    public final long a;
    public final long b;
    public final boolean c;
    public final zzef d;

    public f_2(zzef service, boolean log) {
        this.d = service;
        this.a = System.currentTimeMillis();
        this.b = System.nanoTime() / 1000000L;
        this.c = log;
    }

    public abstract void a() throws RemoteException;

    public void b() {
    }

    @Override
    public void run() {
        try {
            a();
        } catch (Exception e) {
            d.a(e, false, c);
            b();
        }
    }
}
