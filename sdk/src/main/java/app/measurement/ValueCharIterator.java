/*
 * Iterates over the text in a zzat's field a, one step per char, and wraps each result in a new
 * zzat. position starts at 0 and only grows, and each call reads the length again.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Mode 0 yields the indices of the source string, any other mode its characters.
public final class ValueCharIterator implements Iterator {
    public final int mode;
    public final zzat source;
    public int position;

    public ValueCharIterator(zzat source, int mode) {
        this.mode = mode;
        // Both branches store the same state, so mode only selects what next produces.
        if (mode != 1) {
            this.source = source;
            this.position = 0;
            return;
        }
        this.source = source;
        this.position = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Both modes stop at the same point, when position reaches the text length.
        switch (this.mode) {
            case 0:
                return this.position < this.source.a.length();
            default:
                return this.position < this.source.a.length();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                int index = this.position;
                if (index >= this.source.a.length()) {
                    throw new NoSuchElementException();
                }
                this.position = index + 1;
                // Index mode wraps the decimal position, e.g. for "ab" it yields "0" then "1".
                return new zzat(String.valueOf(index));
            default:
                int charIndex = this.position;
                if (charIndex >= this.source.a.length()) {
                    throw new NoSuchElementException();
                }
                String text = this.source.a;
                this.position = charIndex + 1;
                // Char mode wraps each char as a one-character string, e.g. "ab" yields "a" then
                // "b".
                return new zzat(String.valueOf(text.charAt(charIndex)));
        }
    }
}
