// Stand-in for the ad SDK's executors.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class zzchc {
    public static final ExecutorService zze = Executors.newCachedThreadPool();
}
