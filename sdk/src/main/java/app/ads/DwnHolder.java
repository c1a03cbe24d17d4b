/*
 * Holds one shared zzdwn instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdwn;

public final class DwnHolder {
    public static final zzdwn INSTANCE = new zzdwn();
}
