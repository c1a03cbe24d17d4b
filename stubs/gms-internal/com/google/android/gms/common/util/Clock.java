// Stand-in for the Play services Clock.
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();
}
