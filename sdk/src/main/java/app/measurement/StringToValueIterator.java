/*
 * Adapts an iterator of Strings so that each next wraps the element in a new zzat, while hasNext
 * delegates directly; a non-String element makes next throw ClassCastException.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;

public final class StringToValueIterator implements Iterator {
    public final Iterator iterator;

    public StringToValueIterator(Iterator it) {
        this.iterator = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return new zzat((String) this.iterator.next());
    }
}
