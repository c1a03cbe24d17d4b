/*
 * Walks the bytes of a zzgpw one per zza call, from index 0 up to a limit read once from zzd() at
 * construction.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpw;

import java.util.NoSuchElementException;

public final class ByteBufferIterator extends BaseByteIterator {
    public final zzgpw source;
    public int position = 0;
    public final int limit;

    public ByteBufferIterator(zzgpw source) {
        this.source = source;
        this.limit = source.zzd();
    }

    @Override // app.ads.BaseByteIterator
    public final byte zza() {
        int i = this.position;
        // Past the limit zza throws NoSuchElementException instead of reading; hasNext checks the
        // same bound.
        if (i < this.limit) {
            this.position = i + 1;
            return this.source.b(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }
}
