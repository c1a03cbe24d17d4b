/*
 * Keeps the zzkt service it is given in a final field.
 */
package upload;

import com.google.android.gms.measurement.internal.zzkt;

public final class UploadDispatcher {
    public final zzkt service;

    public UploadDispatcher(zzkt service) {
        this.service = service;
    }
}
