// Stand-in for the ad SDK's extractor.
package com.google.android.gms.internal.ads;

public interface zzauz {
}
