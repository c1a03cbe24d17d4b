/*
 * Holds one shared zzcyd instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcyd;

public final class CydHolder {
    public static final zzcyd INSTANCE = new zzcyd();
}
