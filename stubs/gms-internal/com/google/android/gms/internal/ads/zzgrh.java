// Stand-in for an ad SDK marker.
package com.google.android.gms.internal.ads;

public interface zzgrh {
}
