// Stand-in for the ad SDK's MP4 extractor.
package com.google.android.gms.internal.ads;

public class zzawm implements zzauz {
}
