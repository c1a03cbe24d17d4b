/*
 * Stateless zzkj check that accepts an integer exactly when zzgx.zza maps it to a non-zero value;
 * INSTANCE is a shared singleton.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzgx;
import com.google.android.gms.internal.measurement.zzkj;

public final class LegacyEnumVerifier implements zzkj {
    public static final zzkj INSTANCE = new LegacyEnumVerifier();

    public LegacyEnumVerifier() {
    }

    @Override // com.google.android.gms.internal.measurement.zzkj
    public final boolean zza(int i) {
        return zzgx.zza(i) != 0;
    }
}
