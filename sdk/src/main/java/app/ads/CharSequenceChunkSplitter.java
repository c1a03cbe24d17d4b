/*
 * Gives q2_2 fixed-width boundaries over the wrapped sequence: b returns the next boundary and a
 * returns its position unchanged.
 */
package app.ads;

import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.zzftk;

public final class CharSequenceChunkSplitter extends q2_2 {
    public CharSequenceChunkSplitter(SplitterFactory factory, zzftk splitter, CharSequence charSequence) {
        super(splitter, charSequence);
    }

    // Chunks span 4000 characters; -1 once the next boundary passes the end.
    @Override
    public final int b(int start) {
        int next;
        int end = start + 4000;
        // For a length of 10000 starting at 0 this yields 4000 and then 8000; from 8000 it yields
        // -1 because 12000 is not below 10000. A boundary landing exactly on the length also gives
        // -1.
        if (end < this.c.length()) {
            next = end;
        } else {
            next = -1;
        }
        return next;
    }

    @Override
    public final int a(int position) {
        return position;
    }
}
