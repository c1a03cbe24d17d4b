/*
 * Pairs a track with the caller's own sample time array, stored without a copy; the nested track
 * holds a format object and optional encryption boxes read by index.
 */
package app.ads;

import androidx.annotation.Nullable;
import com.google.android.gms.internal.ads.zzafw;

/**
 * A track and the times of its samples.
 */
public final class TrackSampleTable {
    public final Track track;
    public final long[] sampleTimes;

    public TrackSampleTable(Track track, long[] sampleTimes) {
        this.track = track;
        this.sampleTimes = sampleTimes;
    }

    public static final class Track {
        public final Object zzf;
        @Nullable
        public final zzafw[] encryptionBoxes;

        public Track(Object format, @Nullable zzafw[] encryptionBoxes) {
            this.zzf = format;
            this.encryptionBoxes = encryptionBoxes;
        }

        @Nullable
        public zzafw zza(int index) {
            // Null when no boxes exist; an out-of-range index throws
            // ArrayIndexOutOfBoundsException.
            return encryptionBoxes == null ? null : encryptionBoxes[index];
        }
    }
}
