/*
 * Decides whether timestamps passed to onNextFrame arrive at a steady interval. The first two
 * frames fix a reference duration. Each later interval either adds to the matching counters or
 * marks an outlier in a 15-slot ring indexed by frame count. isSynced holds only after more than
 * 15 frames with no outlier left in the ring, and reset clears the counters and the ring.
 */
package app.ads;

import java.util.Arrays;

public final class FrameTimingTracker {
    public long firstFrameTime;
    public long firstFrameDuration;
    public long lastFrameTime;
    public long frameCount;
    public long matchingFrameCount;
    public long matchingDurationSum;
    public int outlierCount;
    public final boolean[] outlierFlags = new boolean[15];

    // Frames whose duration stays within 1000000 of the first frame's duration count as matching;
    // the last 15 frames are tracked as outliers otherwise.
    public final void onNextFrame(long time) {
        long count = this.frameCount;
        if (count == 0) {
            this.firstFrameTime = time;
        } else if (count == 1) {
            long duration = time - this.firstFrameTime;
            this.firstFrameDuration = duration;
            this.matchingDurationSum = duration;
            this.matchingFrameCount = 1;
        } else {
            long frameDuration = time - this.lastFrameTime;
            // Slots cycle with the frame count, so frames 2, 17 and 32 share slot 2 and each
            // result replaces the one from 15 frames earlier.
            int slot = (int) (count % 15);
            if (Math.abs(frameDuration - this.firstFrameDuration) <= 1000000) {
                this.matchingFrameCount++;
                this.matchingDurationSum += frameDuration;
                boolean[] flags = this.outlierFlags;
                // Clearing a flagged slot here keeps outlierCount equal to the number of true
                // flags.
                if (flags[slot]) {
                    flags[slot] = false;
                    this.outlierCount--;
                }
            } else {
                boolean[] flags = this.outlierFlags;
                if (!flags[slot]) {
                    flags[slot] = true;
                    this.outlierCount++;
                }
            }
        }
        this.frameCount++;
        this.lastFrameTime = time;
    }

    /**
     * firstFrameTime, firstFrameDuration and lastFrameTime are left as they are; the next two
     * onNextFrame calls rewrite them because frameCount restarts at 0.
     */
    public final void reset() {
        this.frameCount = 0;
        this.matchingFrameCount = 0;
        this.matchingDurationSum = 0;
        this.outlierCount = 0;
        Arrays.fill(this.outlierFlags, false);
    }

    public final boolean isSynced() {
        if (this.frameCount > 15 && this.outlierCount == 0) {
            return true;
        }
        return false;
    }
}
