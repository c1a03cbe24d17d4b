package app.ads;

import com.google.android.gms.internal.ads.zzgxv;

/**
 * The enclosing component; it provides the ad request.
 */
public final class OuterComponent {
    /**
     * Public and mutable; it stays null until assigned.
     */
    public zzgxv requestProvider;
}
