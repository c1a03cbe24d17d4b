/*
 * Mutable state of one fragment; every array starts at length zero, so it must be replaced by a
 * sized array before indexing, while auxData is final and made with the object.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzafw;
import com.google.android.gms.internal.ads.zzef;

/**
 * The current fragment: its runs, per-sample flags and auxiliary encryption data.
 */
public final class FragmentState {
    public final zzef auxData = new zzef();
    public SampleDefaults defaults;
    public zzafw encryptionOverride;
    public boolean hasSampleFlags;
    public boolean[] sampleFlags = new boolean[0];
    public int runCount;
    public int[] runLengths = new int[0];
    public long[] sampleTimes = new long[0];
    public long baseTime;
    public boolean hasBaseTime;
    public boolean pendingData;
}
