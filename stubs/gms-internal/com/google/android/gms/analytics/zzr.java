// Stand-in for Google Analytics' tracker context.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;

public final class zzr {
    public final List<zzs> b = new ArrayList<>();
    public Thread.UncaughtExceptionHandler e;
}
