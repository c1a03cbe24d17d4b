/*
 * Holds one shared zzdwe instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdwe;

public final class DweHolder {
    public static final zzdwe INSTANCE = new zzdwe();
}
