// Stand-in for the ad SDK's extractor factory.
package com.google.android.gms.internal.ads;

public interface zzavb {
    zzauz[] zza();
}
