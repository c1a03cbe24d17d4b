package app.ads;

/**
 * Per-fragment defaults; entryIndex picks the track's encryption entry.
 */
public final class SampleDefaults {
    /**
     * Used to look up the track's entry only when the fragment has no override.
     */
    public final int entryIndex;

    public SampleDefaults(int entryIndex) {
        this.entryIndex = entryIndex;
    }
}
