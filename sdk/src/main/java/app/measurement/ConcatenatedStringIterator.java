/*
 * Chains two iterators into one that yields new zzat values. It first turns every Integer of the
 * first iterator into its decimal text, then wraps every String of the second. Both methods test
 * the first iterator before the second, so the second is touched only once the first is exhausted.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatenatedStringIterator implements Iterator {
    public final Iterator firstIterator;
    public final Iterator secondIterator;

    public ConcatenatedStringIterator(Iterator first, Iterator second) {
        this.firstIterator = first;
        this.secondIterator = second;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.firstIterator.hasNext() || this.secondIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        zzat value;
        if (this.firstIterator.hasNext()) {
            value = new zzat(((Integer) this.firstIterator.next()).toString());
        } else {
            if (!this.secondIterator.hasNext()) {
                // Thrown only when both sources are exhausted, as the Iterator contract requires.
                throw new NoSuchElementException();
            }
            value = new zzat((String) this.secondIterator.next());
        }
        return value;
    }
}
