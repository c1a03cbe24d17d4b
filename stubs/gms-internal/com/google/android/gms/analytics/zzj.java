// Stand-in for Google Analytics' measurement data part.
package com.google.android.gms.analytics;

public abstract class zzj {
}
