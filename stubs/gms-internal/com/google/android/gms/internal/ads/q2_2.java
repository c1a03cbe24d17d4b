// Stand-in for the ad SDK's splitting iterator: chunks run from a start to the next separator.
package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class q2_2 implements Iterator<String> {
    public final CharSequence c;
    private int offset = 0;

    protected q2_2(zzftk splitter, CharSequence c) {
        this.c = c;
    }

    /** Start of the next separator at or after start, or -1. */
    public abstract int b(int start);

    /** Start of the chunk after the separator at position. */
    public abstract int a(int position);

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public String next() {
        if (offset == -1) {
            throw new NoSuchElementException();
        }
        int start = offset;
        int end = b(start);
        if (end == -1) {
            end = c.length();
            offset = -1;
        } else {
            offset = a(end);
        }
        return c.subSequence(start, end).toString();
    }
}
