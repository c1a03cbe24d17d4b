package analytics.worker;

import com.google.android.gms.analytics.zzj;

import java.util.Comparator;

public final class ClassNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders instances by their runtime class's canonical name, so two instances of one class
        // compare equal.
        return ((zzj) obj).getClass().getCanonicalName().compareTo(((zzj) obj2).getClass().getCanonicalName());
    }
}
