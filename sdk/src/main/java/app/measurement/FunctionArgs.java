/*
 * Checks the list against the command's name and count through zzh.zzh, then returns the element
 * at index.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

public final class FunctionArgs {
    public static Object getValidatedArgument(zzbl command, int count, List list, int index) {
        zzh.zzh(command.name(), count, list);
        return list.get(index);
    }
}
