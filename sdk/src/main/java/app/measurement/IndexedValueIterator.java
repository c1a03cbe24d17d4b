/*
 * Walks a zzae from index 0 up to its zzc() count and returns zze(i) for each index in turn. The
 * count is read again on every hasNext and next call, so a size change during iteration moves the
 * stopping point.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzae;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedValueIterator implements Iterator {
    public final zzae values;
    public int position;

    public IndexedValueIterator(zzae values) {
        this.values = values;
        this.position = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.values.zzc();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Past the end, e.g. position 3 with a count of 3, next throws NoSuchElementException with
        // the message "Out of bounds index: 3".
        if (this.position >= this.values.zzc()) {
            int i = this.position;
            StringBuilder sb = new StringBuilder(30);
            sb.append("Out of bounds index: ");
            sb.append(i);
            throw new NoSuchElementException(sb.toString());
        }
        zzae values = this.values;
        int current = this.position;
        this.position = current + 1;
        return values.zze(current);
    }
}
