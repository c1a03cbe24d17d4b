/*
 * Logs the outcome of recording impression URLs: an error goes to zzcgp.zzg with its message, and
 * success goes to zzcgp.zzi with the URL list given to the constructor.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbzq;
import com.google.android.gms.internal.ads.zzcgp;

import java.util.List;

public final class ImpressionUrlRecorder extends zzbzq {
    public final List urls;

    public ImpressionUrlRecorder(List urls) {
        this.urls = urls;
    }

    @Override // com.google.android.gms.internal.ads.zzbzq
    public final void zze(String error) {
        zzcgp.zzg("Error recording impression urls: ".concat(String.valueOf(error)));
    }

    @Override // com.google.android.gms.internal.ads.zzbzq
    public final void zzf(List list) {
        zzcgp.zzi("Recorded impression urls: ".concat(this.urls.toString()));
    }
}
