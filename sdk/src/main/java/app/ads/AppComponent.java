/*
 * Mutable holder of zzgxv providers passed to AdRendererFactory; with no initializers, every field
 * is null until a caller assigns it.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgxv;

/**
 * The app-wide providers the renderer component draws on.
 */
public final class AppComponent {
    /**
     * The test fills this and the next field with {a} and {b}; the factory's primary listeners
     * provider then returns their union.
     */
    public zzgxv firstPrimaryListenerSetProvider;
    public zzgxv secondPrimaryListenerSetProvider;
    public zzgxv firstSecondaryListenerProvider;
    public zzgxv secondSecondaryListenerProvider;
    public zzgxv thirdSecondaryListenerProvider;
    public zzgxv firstSecondaryListenerSetProvider;
    public zzgxv secondSecondaryListenerSetProvider;
    public zzgxv thirdSecondaryListenerSetProvider;
    public zzgxv fourthSecondaryListenerProvider;
    public zzgxv firstCommonProvider;
    public zzgxv secondCommonProvider;
    public zzgxv tertiaryListenerSetProvider;
    public zzgxv tertiaryListenerProvider;
    public zzgxv aggregateDependencyProvider;
}
