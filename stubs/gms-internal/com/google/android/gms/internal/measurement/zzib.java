// Stand-in for the measurement flag cache.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class zzib {
    /** Bumped on every invalidation; cached flag values older than it are re-read. */
    public static final AtomicInteger a = new AtomicInteger();

    public static void zzd() {
        a.incrementAndGet();
    }
}
