// Stand-in for the measurement flag-override state.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class zzha {
    public static final AtomicBoolean a = new AtomicBoolean();
}
