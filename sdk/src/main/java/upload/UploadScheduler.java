/*
 * zzkh subclass that adds no members; its constructor only forwards the zzkt service.
 */
package upload;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzkt;

public final class UploadScheduler extends zzkh {
    public UploadScheduler(zzkt service) {
        super(service);
    }
}
