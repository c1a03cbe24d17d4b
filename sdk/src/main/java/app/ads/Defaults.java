/*
 * Exposes a single zzbbu, built once at class load, as INSTANCE.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbbu;

public final class Defaults {
   public static final zzbbu INSTANCE = new zzbbu();
}
