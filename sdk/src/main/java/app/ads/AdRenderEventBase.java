/*
 * Declares a final, concrete zzeot subclass that adds no members.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzeot;

public final class AdRenderEventBase extends zzeot {
}
