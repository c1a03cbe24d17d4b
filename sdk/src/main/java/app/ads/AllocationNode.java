package app.ads;

import androidx.annotation.Nullable;
import com.google.android.gms.internal.ads.zzwb;

/**
 * One 65536-byte span of the sample queue, from startPosition inclusive to endPosition exclusive.
 */
public final class AllocationNode {
    public final long startPosition;
    public final long endPosition;
    @Nullable
    public zzwb allocation;
    @Nullable
    public AllocationNode next;

    public AllocationNode(long startPosition) {
        this.startPosition = startPosition;
        // End is exclusive: a node starting at 0 covers 0 through 65535.
        this.endPosition = startPosition + 65536L;
    }

    /**
     * Index in the allocation's bytes of an absolute position inside this span.
     */
    public int translateOffset(long position) {
        // Example: start 131072 and position 131100 give 28; valid only inside the span.
        return (int) (position - this.startPosition);
    }
}
