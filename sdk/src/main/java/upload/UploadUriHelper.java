/*
 * zzkh subclass with nothing of its own beyond handing zzkt to super.
 */
package upload;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzkt;

public final class UploadUriHelper extends zzkh {
    public UploadUriHelper(zzkt service) {
        super(service);
    }
}
