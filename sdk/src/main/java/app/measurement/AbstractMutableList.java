package app.measurement;

import com.google.android.gms.internal.measurement.zzkm;
import java.util.AbstractList;

/**
 * Base of the protobuf lists: mutable until zzb() is called, after which every mutator fails in
 * zzbT().
 */
public abstract class AbstractMutableList extends AbstractList implements zzkm {
    public boolean isMutable = true;

    @Override
    public final void zzb() {
        // This is one-way; nothing in this class sets the flag back to true.
        isMutable = false;
    }

    public final void zzbT() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
