package app.ads;

import com.google.android.gms.internal.ads.zzfwv;

import java.io.Serializable;
import java.util.Objects;

/**
 * Compares values by their own compareTo; both must be non-null Comparables of compatible types.
 */
public final class NaturalOrdering extends zzfwv implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // Null arguments throw NullPointerException rather than being ordered.
        Objects.requireNonNull(comparable);
        Objects.requireNonNull(comparable2);
        return comparable.compareTo(comparable2);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }

    @Override // com.google.android.gms.internal.ads.zzfwv
    public final zzfwv zza() {
        // Reversing yields the shared reverse ordering instead of a new wrapper.
        return ReverseNaturalOrdering.INSTANCE;
    }
}
