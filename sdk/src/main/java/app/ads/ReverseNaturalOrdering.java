/*
 * Shared stateless comparator that puts larger Comparable values first and rejects null on either
 * side with NullPointerException.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfwv;
import java.io.Serializable;
import java.util.Objects;

/**
 * Natural ordering reversed; reversing it again gives NaturalOrdering.INSTANCE.
 */
public final class ReverseNaturalOrdering extends zzfwv implements Serializable {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    @Override
    public final int compare(Object first, Object second) {
        Objects.requireNonNull(first);
        // The swap does the reversal: compare(1, 2) runs 2.compareTo(1), which is positive, so 2
        // sorts first.
        return ((Comparable) Objects.requireNonNull(second)).compareTo(first);
    }

    @Override
    public final zzfwv zza() {
        return NaturalOrdering.INSTANCE;
    }

    @Override
    public final String toString() {
        return "Ordering.natural().reverse()";
    }
}
