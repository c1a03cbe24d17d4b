// Stand-in for the ad SDK's seek map.
package com.google.android.gms.internal.ads;

public interface zzaal {
}
