/*
 * Extends zzkm with an append that takes an unboxed double.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkm;

public interface DoubleList extends zzkm {
    void addDouble(double d);
}
