/*
 * A zzfxx that keeps a value for its zza text, giving the value's toString or an empty string when
 * the value is null. zzb drops the value, and zzd and zze only forward to the superclass.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfxx;

public final class SettableValueFuture extends zzfxx {
    public Object value;

    public SettableValueFuture(Object value) {
        this.value = value;
    }

    @Override
    public final String zza() {
        Object value = this.value;
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    @Override
    public final void zzb() {
        this.value = null;
    }

    @Override // com.google.android.gms.internal.ads.zzfxx
    public final boolean zzd(Object v) {
        return super.zzd(v);
    }

    @Override // com.google.android.gms.internal.ads.zzfxx
    public final boolean zze(Throwable th) {
        return super.zze(th);
    }
}
