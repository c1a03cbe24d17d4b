/*
 * Holds one shared zzfha instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfha;

public final class FhaHolder {
    public static final zzfha INSTANCE = new zzfha();
}
