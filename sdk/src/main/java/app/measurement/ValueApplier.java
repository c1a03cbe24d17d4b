/*
 * Single-method interface mapping a zzap value to a zzg.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

public interface ValueApplier {
    zzg apply(zzap value);
}
