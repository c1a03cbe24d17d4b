/*
 * Orders zzap values for sorting: every zzau value goes after all others, and two zzau values
 * count as equal. Other pairs use the script function when one is given, called with (first,
 * second) in the stored scope. Without a function, they compare by the string text from zzi().
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzau;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;

import java.util.Arrays;
import java.util.Comparator;

public final class ValueComparator implements Comparator<zzap> {
    public final zzai function;
    public final zzg scope;

    public ValueComparator(zzai function, zzg scope) {
        this.function = function;
        this.scope = scope;
    }

    @Override // java.util.Comparator
    public final int compare(zzap first, zzap second) {
        zzai function = this.function;
        zzg scope = this.scope;
        if (first instanceof zzau) {
            return !(second instanceof zzau) ? 1 : 0;
        } else if (second instanceof zzau) {
            return -1;
        } else {
            if (function == null) {
                return first.zzi().compareTo(second.zzi());
            }
            // The function's numeric result passes through zzh.zza and is then cast to int, which
            // drops any fraction.
            double doubleValue = zzh.zza(function.zza(scope, Arrays.asList(first, second)).zzh().doubleValue());
            return (int) doubleValue;
        }
    }
}
