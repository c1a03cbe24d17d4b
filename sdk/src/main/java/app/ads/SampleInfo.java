package app.ads;

import com.google.android.gms.internal.ads.zzaao;

/**
 * Where a sample sits in the queue and how big it is.
 */
public final class SampleInfo {
    /**
     * A long, so offsets past the int range still fit.
     */
    public long offset;
    public int size;
    public zzaao cryptoData;
}
