// Stand-in for the measurement service connection.
package com.google.android.gms.measurement.internal;

public class zzjl {
    public zzjm c;
}
