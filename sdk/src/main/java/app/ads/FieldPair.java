/*
 * Pairs two zzfib values as final first and second fields, with no equals or hashCode of its own.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfib;

public final class FieldPair {
    public final zzfib first;

    public final zzfib second;

    public FieldPair(zzfib first, zzfib second) {
        this.first = first;
        this.second = second;
    }
}
