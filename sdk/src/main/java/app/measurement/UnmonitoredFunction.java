/*
 * Script function named "unmonitored" that ignores its scope and arguments, evaluates none of
 * them, and returns itself as the result.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import java.util.List;

public final class UnmonitoredFunction extends zzai {
    public UnmonitoredFunction() {
        super("unmonitored");
    }

    @Override // com.google.android.gms.internal.measurement.zzai
    public final zzap zza(zzg scope, List<zzap> list) {
        return this;
    }
}
