/*
 * Stateless zzkj check that accepts only the integers 1 and 2; INSTANCE is a shared singleton.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkj;

public final class EnumValidityVerifier implements zzkj {
    public static final zzkj INSTANCE = new EnumValidityVerifier();

    public EnumValidityVerifier() {
    }

    @Override // com.google.android.gms.internal.measurement.zzkj
    public final boolean zza(int i) {
        return i == 1 || i == 2;
    }
}
