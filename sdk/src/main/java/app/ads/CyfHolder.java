/*
 * Holds one shared zzcyf instance, created when the class is initialized.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcyf;

public final class CyfHolder {
    public static final zzcyf INSTANCE = new zzcyf();
}
