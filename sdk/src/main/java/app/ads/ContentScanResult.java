package app.ads;

/**
 * Counts found by a content scan of a view tree.
 */
public final class ContentScanResult {
    public final int textCount;
    public final int webViewCount;

    /**
     * Both counts are stored as given; no check keeps them non-negative.
     */
    public ContentScanResult(int textCount, int webViewCount) {
        this.textCount = textCount;
        this.webViewCount = webViewCount;
    }
}
