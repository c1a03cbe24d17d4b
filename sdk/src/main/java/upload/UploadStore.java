/*
 * Bare zzkh subclass whose constructor just passes the zzkt service upward.
 */
package upload;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzkt;

public final class UploadStore extends zzkh {
    public UploadStore(zzkt service) {
        super(service);
    }
}
