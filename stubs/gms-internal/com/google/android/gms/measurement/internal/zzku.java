// Stand-in for the measurement upload service parameters.
package com.google.android.gms.measurement.internal;

public final class zzku {
}
