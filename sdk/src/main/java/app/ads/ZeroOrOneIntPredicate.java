/*
 * Singleton predicate that accepts only the ints 0 and 1 and rejects every other value, negatives
 * included.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgri;

public final class ZeroOrOneIntPredicate implements zzgri {
    public static final zzgri INSTANCE = new ZeroOrOneIntPredicate();

    @Override // com.google.android.gms.internal.ads.zzgri
    public final boolean zza(int i) {
        return i == 0 || i == 1;
    }
}
