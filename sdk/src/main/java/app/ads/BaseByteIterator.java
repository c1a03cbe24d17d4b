package app.ads;

import java.util.Iterator;

/**
 * Byte iterator whose boxed next() reads through zza().
 */
public abstract class BaseByteIterator implements Iterator<Byte> {
    public abstract byte zza();

    @Override
    public final Byte next() {
        // Boxes on every call; callers needing primitives should call zza directly.
        return zza();
    }
}
