/*
 * Holds mutable start, end and count integers, all zero until callers set them.
 */
package app.ads;

public final class IndexRange {
    public int start;

    public int end;
    public int count;
}
