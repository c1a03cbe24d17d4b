/*
 * Builds a zzgfl by handing the zzgpc source and the Class straight to the superclass constructor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgfl;
import com.google.android.gms.internal.ads.zzggz;
import com.google.android.gms.internal.ads.zzgpc;

public final class ClassBoundSerializer extends zzgfl {
    public ClassBoundSerializer(zzgpc source, Class cls, zzggz ignored) {
        super(source, cls);
    }
}
