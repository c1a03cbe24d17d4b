package app.ads;

import com.google.android.gms.internal.ads.zzftk;
import java.util.Iterator;

/**
 * Makes the iterator of pieces a splitter yields for a sequence.
 */
public interface SplittingStrategy {
    /**
     * Takes the splitter as an argument, so one strategy can serve several splitters.
     */
    Iterator iterator(zzftk splitter, CharSequence sequence);
}
