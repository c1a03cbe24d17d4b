/*
 * Orders zzj objects by the canonical name of each one's runtime class, so both arguments must be
 * zzj instances of named classes.
 */
package analytics.worker;

import com.google.android.gms.analytics.zzj;

import java.util.Comparator;

public final class ClassNameComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((zzj) first).getClass().getCanonicalName().compareTo(((zzj) second).getClass().getCanonicalName());
    }
}
