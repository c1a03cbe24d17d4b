/*
 * Holds one shared zzeez instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzeez;

public final class EezHolder {
    public static final zzeez INSTANCE = new zzeez();
}
