/*
 * Holds one shared zzfhc instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfhc;

public final class FhcHolder {
    public static final zzfhc INSTANCE = new zzfhc();
}
