/*
 * Gives every zzfpb callback declared here an empty body, so calls into this listener have no
 * effect and any arguments are ignored.
 */
package app.ads;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzfpb;

public final class NoOpPlaybackListener extends zzfpb {
    @Override
    public final void zze(IObjectWrapper iObjectWrapper, String str, String str2) {
    }

    @Override
    public final void zzf() {
    }

    @Override
    public final void zzg(int i) {
    }

    @Override
    public final void zzh(int[] iArr) {
    }

    @Override
    public final void zzi(int i) {
    }

    @Override
    public final void zzj(byte[] bArr) {
    }
}
