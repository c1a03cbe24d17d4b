/*
 * Singleton predicate that accepts an int when zzgvw.zza maps it to a non-zero value and rejects
 * it when the result is zero.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgri;
import com.google.android.gms.internal.ads.zzgvw;

public final class NonZeroIntPredicate implements zzgri {
    public static final zzgri INSTANCE = new NonZeroIntPredicate();

    @Override
    public final boolean zza(int i) {
        if (zzgvw.zza(i) != 0) {
            return true;
        }
        return false;
    }
}
