/*
 * Singleton comparator that orders values by their own compareTo. Both arguments must be
 * Comparable and non-null; otherwise a ClassCastException or NullPointerException is thrown before
 * any comparison. zza returns the reversed counterpart, ReverseNaturalOrdering.INSTANCE.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfwv;

import java.io.Serializable;
import java.util.Objects;

public final class NaturalOrdering extends zzfwv implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    public final int compare(Object first, Object second) {
        Comparable firstValue = (Comparable) first;
        Comparable secondValue = (Comparable) second;
        Objects.requireNonNull(firstValue);
        Objects.requireNonNull(secondValue);
        return firstValue.compareTo(secondValue);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }

    @Override // com.google.android.gms.internal.ads.zzfwv
    public final zzfwv zza() {
        return ReverseNaturalOrdering.INSTANCE;
    }
}
