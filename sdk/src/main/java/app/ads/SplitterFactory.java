/*
 * Plays two roles. As a splitting strategy it wraps each sequence in a CharSequenceChunkSplitter,
 * which cuts at 4000-character boundaries. As a zzpq it returns 1 when the given zzaf has a
 * non-null zzp and 0 otherwise.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaf;
import com.google.android.gms.internal.ads.zzftk;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzpq;

import java.util.Iterator;

public final class SplitterFactory implements SplittingStrategy, zzgrh, zzpq {
    public SplitterFactory(int kind) {
    }

    @Override
    public Iterator iterator(zzftk splitter, CharSequence sequence) {
        return new CharSequenceChunkSplitter(this, splitter, sequence);
    }

    @Override // com.google.android.gms.internal.ads.zzpq
    public int zza(zzaf media) {
        if (media.zzp != null) {
            return 1;
        }
        return 0;
    }
}
