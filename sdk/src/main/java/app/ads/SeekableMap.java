/*
 * Adds getDurationUs and a position-to-offset query, getSeekOffset, to zzaal.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaal;

public interface SeekableMap extends zzaal {
   long getDurationUs();

   long getSeekOffset(long position);
}
