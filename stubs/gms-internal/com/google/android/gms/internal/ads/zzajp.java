// Stand-in for the ad SDK's network request queue.
package com.google.android.gms.internal.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class zzajp {
    public final BlockingQueue<zzakd> b = new LinkedBlockingQueue<>();
}
