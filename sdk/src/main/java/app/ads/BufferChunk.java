/*
 * Describes one 65536-byte span of a chunked buffer with an optional zzazj allocation, a link to
 * the following chunk and an initialized flag.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzazj;

public final class BufferChunk {
    public final long start;

    public final long end;

    @Nullable
    public zzazj allocation;

    @Nullable
    public BufferChunk next;
    public boolean initialized;

    public BufferChunk(long start) {
        this.start = start;
        // A chunk starting at 131072 therefore has end 196608.
        this.end = start + 65536L;
    }
}
