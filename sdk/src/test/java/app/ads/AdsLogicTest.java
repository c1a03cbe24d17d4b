/*
 * JUnit checks that pin small ad helpers to exact outputs for chosen inputs. Each test builds its
 * own objects; only the impression test touches static state, a logger filter it sets and clears.
 */
package app.ads;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.zzcgp;
import com.google.android.gms.internal.ads.zzcqz;
import com.google.android.gms.internal.ads.zzcym;
import com.google.android.gms.internal.ads.zzczt;
import com.google.android.gms.internal.ads.zzftk;
import com.google.android.gms.internal.ads.zzgpw;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import org.junit.Test;

public class AdsLogicTest {
    @Test
    public void frameTrackerSyncsOnSteadyFramesAndOutliersBreakIt() {
        FrameTimingTracker t = new FrameTimingTracker();
        // Seventeen timestamps 16,666,667 ns apart give sixteen equal intervals, enough for the
        // tracker to report sync.
        for (int i = 0; i <= 16; i++) {
            t.onNextFrame(i * 16_666_667L);
        }
        assertTrue(t.isSynced());
        // This frame comes 20,000,000 ns after the last instead of 16,666,667, the one outlier
        // counted below.
        t.onNextFrame(16 * 16_666_667L + 20_000_000L);
        assertFalse(t.isSynced());
        assertEquals(1, t.outlierCount);
        long time = 16 * 16_666_667L + 20_000_000L;
        for (int i = 0; i < 15; i++) {
            time += 16_666_667L;
            t.onNextFrame(time);
        }
        // The outlier's slot was overwritten by a matching frame.
        assertTrue(t.isSynced());
        t.reset();
        assertFalse(t.isSynced());
    }

    @Test
    public void gadsThreadsAreNumberedPerFactory() {
        GadsThreadFactory f = new GadsThreadFactory();
        // Numbering starts at 1 and counts per factory instance, so a new factory starts again at
        // gads-1.
        assertEquals("gads-1", f.newThread(() -> { }).getName());
        assertEquals("gads-2", f.newThread(() -> { }).getName());
        assertEquals("gads-1", new GadsThreadFactory().newThread(() -> { }).getName());
    }

    @Test
    public void naturalOrderingSortsAndReverses() {
        List<Integer> list = new ArrayList<>(Arrays.asList(3, 1, 2));
        list.sort(NaturalOrdering.INSTANCE);
        assertEquals(Arrays.asList(1, 2, 3), list);
        // zza() gives the reversed ordering, and reversing twice returns the very same INSTANCE.
        list.sort(NaturalOrdering.INSTANCE.zza());
        assertEquals(Arrays.asList(3, 2, 1), list);
        assertSame(NaturalOrdering.INSTANCE, NaturalOrdering.INSTANCE.zza().zza());
        assertThrows(NullPointerException.class, () -> NaturalOrdering.INSTANCE.compare(1, null));
    }

    @Test
    public void intFilters() {
        // Sweeping -1 to 5 tests each filter just past its edges: 0..3, 0..4, only 0 and 1, and
        // anything but 0.
        for (int i = -1; i <= 5; i++) {
            assertEquals(i >= 0 && i <= 3, ShortTypeFilter.INSTANCE.zza(i));
            assertEquals(i >= 0 && i <= 4, ValidTypeFilter.INSTANCE.zza(i));
            assertEquals(i == 0 || i == 1, ZeroOrOneIntPredicate.INSTANCE.zza(i));
            assertEquals(i != 0, NonZeroIntPredicate.INSTANCE.zza(i));
        }
    }

    @Test
    public void flagKeyEqualityFollowsKeyAndBothFlags() {
        FlagKey a = new FlagKey("k", true, false);
        assertEquals(a, new FlagKey("k", true, false));
        assertEquals(a.hashCode(), new FlagKey("k", true, false).hashCode());
        assertNotEquals(a, new FlagKey("k", false, false));
        assertNotEquals(a, new FlagKey("k", true, true));
        assertNotEquals(a, new FlagKey("j", true, false));
        assertEquals(new FlagKey(null, false, false), new FlagKey(null, false, false));
        // Swapping the two flags must change the hash, so their positions count.
        assertNotEquals(new FlagKey("k", true, false).hashCode(), new FlagKey("k", false, true).hashCode());
    }

    @Test
    public void byteIteratorStopsAtLengthSeenAtStart() {
        // Two bytes: next() boxes the first through zza(), zza() gives the second, and a third
        // zza() throws NoSuchElementException.
        ByteBufferIterator it = new ByteBufferIterator(new zzgpw(new byte[] {5, 6}));
        assertEquals(Byte.valueOf((byte) 5), it.next());
        assertEquals(6, it.zza());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::zza);
    }

    @Test
    public void splitterCutsFixedChunks() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 9000; i++) {
            text.append((char) ('a' + i % 26));
        }
        // 9000 characters cut into 4000, 4000 and a 1000 remainder; joining them restores the
        // text.
        Iterator<String> it = new SplitterFactory(0).iterator(new zzftk(), text);
        List<Integer> sizes = new ArrayList<>();
        StringBuilder joined = new StringBuilder();
        while (it.hasNext()) {
            String chunk = it.next();
            sizes.add(chunk.length());
            joined.append(chunk);
        }
        assertEquals(Arrays.asList(4000, 4000, 1000), sizes);
        assertEquals(text.toString(), joined.toString());
        Iterator<String> exact = new SplitterFactory(0).iterator(new zzftk(), text.substring(0, 8000));
        assertEquals(4000, exact.next().length());
        assertEquals(4000, exact.next().length());
        assertFalse(exact.hasNext());
        com.google.android.gms.internal.ads.zzaf media = new com.google.android.gms.internal.ads.zzaf();
        assertEquals(0, new SplitterFactory(0).zza(media));
        media.zzp = new Object();
        assertEquals(1, new SplitterFactory(0).zza(media));
    }

    @Test
    public void settableFutureKeepsValueUntilDone() throws Exception {
        SettableValueFuture f = new SettableValueFuture("v");
        assertEquals("v", f.zza());
        assertTrue(f.toString().contains("info=[v]"));
        assertTrue(f.zzd(7));
        // Once zzd(7) completed the future, zze is refused with false and get() still returns 7.
        assertFalse(f.zze(new RuntimeException()));
        assertEquals(7, f.get());
        assertEquals("", f.zza());
        SettableValueFuture failed = new SettableValueFuture(null);
        // A future made with null info can still fail; get() then throws ExecutionException with
        // the original exception as cause.
        failed.zze(new IllegalStateException("x"));
        ExecutionException e = assertThrows(ExecutionException.class, failed::get);
        assertTrue(e.getCause() instanceof IllegalStateException);
    }

    @Test
    public void rendererFactoryScopesItsProviders() {
        AppComponent app = new AppComponent();
        // Only the two primary sets are provided; every other AppComponent provider stays null for
        // this test.
        app.firstPrimaryListenerSetProvider = () -> Set.of("a");
        app.secondPrimaryListenerSetProvider = () -> Set.of("b");
        AdRendererFactory f = new AdRendererFactory(new OuterComponent(), app, new zzczt(), new zzcym(), new zzcqz());
        // zza() returns one instance on repeated calls; the primary group provider caches its
        // value while the tertiary one returns a distinct object on each call.
        assertSame(f.zza(), f.zza());
        assertEquals(Set.of("a", "b"), f.primaryListenersProvider.zzb());
        assertSame(f.primaryListenerGroupProvider.zzb(), f.primaryListenerGroupProvider.zzb());
        assertNotSame(f.tertiaryListenerGroupProvider.zzb(), f.tertiaryListenerGroupProvider.zzb());
    }

    @Test
    public void impressionRecorderLogsTheUrlsItWasGiven() {
        List<String> logged = new ArrayList<>();
        // The filter records each message and returns false, because add() returns true, so
        // records are captured and rejected.
        zzcgp.log.setFilter(r -> !logged.add(r.getMessage()));
        ImpressionUrlRecorder recorder = new ImpressionUrlRecorder(List.of("u1"));
        // zzf logs the URLs given to the constructor, u1, not the list it receives.
        recorder.zzf(List.of("other"));
        recorder.zze("bad");
        // Cleared before asserting so a failing check cannot leave the static logger filtered.
        zzcgp.log.setFilter(null);
        assertEquals(List.of("Recorded impression urls: [u1]", "Error recording impression urls: bad"), logged);
    }
}
