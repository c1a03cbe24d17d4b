/*
 * Robolectric tests that hand one target and argument at a time to TaskRunnable, or to a
 * MeasurementExecutor, then check the fields, logs and callback lists the run leaves behind. Most
 * runs call run() directly on the test thread so effects can be asserted at once, while executor
 * tests block on Future.get(). Within a test, executor() ties the tracker's failure handler to
 * reported, which assertions read after a failing job.
 */
package analytics.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zacs;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.zzajp;
import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzats;
import com.google.android.gms.internal.ads.zzauq;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzcic;
import com.google.android.gms.internal.ads.zzcid;
import com.google.android.gms.internal.ads.zzflv;
import com.google.android.gms.internal.ads.zzakd;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.analytics.zzh;
import com.google.android.gms.analytics.zzj;
import com.google.android.gms.analytics.zzr;
import com.google.android.gms.analytics.zzt;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzhx;
import com.google.android.gms.measurement.internal.zzkt;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.e_2;
import com.google.android.gms.tasks.g_2;
import com.google.android.gms.tasks.i_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import tasks.ContinuationListener;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest {
    /**
     * JUnit makes a new test object per method, so this list starts empty in every test and
     * reported.get(0) is that test's first failure.
     */
    private final List<Throwable> reported = new ArrayList<>();

    private MeasurementExecutor executor() {
        zzr tracker = new zzr();
        // Every job failure the tracker sees is appended here via this (thread, throwable) lambda.
        tracker.e = (thread, e) -> reported.add(e);
        return new MeasurementExecutor(tracker);
    }

    @Test
    public void executorReportsFailedJobsToTheTracker() throws Exception {
        MeasurementExecutor executor = executor();
        String[] name = new String[1];
        // get() blocks until the job finishes, so name[0] is filled before the check; the one-slot
        // array lets the lambda write its result out.
        executor.submit(() -> name[0] = Thread.currentThread().getName()).get();
        assertTrue(name[0].startsWith("measurement-"));
        Future<?> failed = executor.submit((Runnable) () -> {
            throw new IllegalStateException("boom");
        });
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertEquals("boom", e.getCause().getMessage());
        }
        assertEquals("boom", reported.get(0).getMessage());
        executor.shutdown();
    }

    @Test
    public void dispatchesAHitOncePerTransportUri() throws Exception {
        MeasurementExecutor executor = executor();
        List<String> events = new ArrayList<>();
        executor.tracker.b.add(() -> events.add("listener"));
        List<zzt> transports = new ArrayList<>();
        for (String uri : new String[] {"a://x", "a://x", "b://y"}) {
            transports.add(new zzt() {
                @Override
                public Uri zzb() {
                    return Uri.parse(uri);
                }

                @Override
                public void zze(zzh hit) {
                    events.add(uri);
                }
            });
        }
        zzh hit = new zzh(h -> events.add("submit"), true, transports);
        executor.submit(new TaskRunnable(executor.tracker, hit)).get();
        // Expected order: the submit callback, then the listener added to tracker.b, then each
        // distinct transport.
        assertEquals(Arrays.asList("submit", "listener", "a://x", "b://y"), events);
        try {
            // Passing false makes the job fail; get() rethrows it as ExecutionException and the
            // tracker records the message asserted next.
            executor.submit(new TaskRunnable(executor.tracker, new zzh(h -> { }, false, transports))).get();
            fail();
        } catch (ExecutionException expected) {
        }
        assertEquals("Measurement must be submitted", reported.get(0).getMessage());
        try {
            // Running the already dispatched hit directly on the test thread, outside the
            // executor, throws IllegalStateException to the caller.
            new TaskRunnable(executor.tracker, hit).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        executor.shutdown();
    }

    @Test
    public void taskJobsSettleTasksAndListeners() {
        // The continuation adds one to the source's result, so with b(1) on the source, resultTask
        // must end at 2.
        i_2<Integer> source = new i_2<>();
        source.b(1);
        // One listener is reused for three sources; resultTask is replaced before each run so each
        // outcome is checked on a fresh task.
        ContinuationListener listener = new ContinuationListener();
        listener.continuation = (Continuation<Integer, Integer>) t -> t.getResult() + 1;
        listener.resultTask = new i_2<>();
        new TaskRunnable(listener, source).run();
        assertEquals(2, listener.resultTask.getResult());
        i_2<Integer> failedSource = new i_2<>();
        Exception cause = new Exception("cause");
        // assertSame below requires this exact exception instance, not a wrapper, to reach
        // resultTask.
        failedSource.a(cause);
        listener.resultTask = new i_2<>();
        new TaskRunnable(listener, failedSource).run();
        assertSame(cause, listener.resultTask.exception);
        i_2<Integer> canceled = new i_2<>();
        canceled.c();
        listener.resultTask = new i_2<>();
        new TaskRunnable(listener, canceled).run();
        assertTrue(listener.resultTask.isCanceled());

        i_2<Object> called = new i_2<>();
        new TaskRunnable(called, () -> "done").run();
        assertEquals("done", called.getResult());
        i_2<Object> thrown = new i_2<>();
        // A checked IOException from the callable ends up as the task's exception rather than
        // escaping run().
        new TaskRunnable(thrown, () -> {
            throw new java.io.IOException("io");
        }).run();
        assertEquals("io", thrown.exception.getMessage());

        List<Object> seen = new ArrayList<>();
        // seen must end as [1, source]: the g_2 run yields the result value and the e_2 run yields
        // the task object itself.
        new TaskRunnable(new g_2<Integer>(seen::add), source).run();
        new TaskRunnable(new e_2<Integer>(seen::add), source).run();
        assertEquals(Arrays.asList(1, source), seen);
    }

    @Test
    public void measurementStartUpInitializesEveryComponent() {
        zzfr measurement = new zzfr("pkg", "");
        measurement.m.a = "pkg";
        zzcl params = new zzcl(1, 0, false, null, null, null, null, null);
        // Runs the zzgu start-up job synchronously; afterwards x must be set and y must hold the
        // very params object.
        new TaskRunnable(measurement, new zzgu(0, params)).run();
        assertTrue(measurement.x);
        assertSame(params, measurement.y);
        List<String> log = measurement.k.a;
        // Start-up writes to the k.a log; the checks below need this initialized line, a
        // debug-mode line at index 2, and no component shortfall warning.
        assertTrue(log.contains("App measurement initialized, version, 74029"));
        assertTrue(log.get(2).startsWith("Faster debug mode event logging enabled"));
        assertTrue(log.stream().noneMatch(s -> s.startsWith("Not all components")));

        zzfr partial = new zzfr("pkg", "app");
        // With C forced to 7, the shortfall warning must appear and carry that 7.
        partial.C = 7;
        new TaskRunnable(partial, new zzgu(0, params)).run();
        assertTrue(partial.k.a.contains("Not all components initialized, 7, 6"));
    }

    @Test
    public void uploadStartUpInitializesEveryComponent() {
        zzkt service = new zzkt(new zzfr("pkg", ""), "store");
        new TaskRunnable(service, new zzku()).run();
        assertTrue(service.m);
        assertTrue(service.started);
        assertEquals(5, service.r);
        // assertSame on store passes because string literals are interned, so it checks that
        // zzg().b keeps the constructor's own string.
        assertSame("store", service.zzg().b);
        assertTrue(service.zzay().a.isEmpty());
    }

    @Test
    public void clearsAConditionalProperty() {
        zzfr measurement = new zzfr("pkg", "");
        Bundle bundle = new Bundle();
        bundle.putString("name", "prop");
        bundle.putString("app_id", "app");
        bundle.putString("expired_event_name", "expired");
        bundle.putLong("creation_timestamp", 5);
        new TaskRunnable(new zzhx(measurement), bundle).run();
        assertEquals("prop", measurement.u.a.get(0).zzc.b);
        assertEquals("expired", measurement.u.a.get(0).zzk.a);
        bundle.putString("expired_event_name", "firebase_x");
        new TaskRunnable(new zzhx(measurement), bundle).run();
        measurement.enabled = false;
        new TaskRunnable(new zzhx(measurement), bundle).run();
        // Size 1 after three runs: neither the renamed run nor the disabled run adds an entry.
        assertEquals(1, measurement.u.a.size());
        // As entry 0, this message also requires that the first two runs logged nothing to k.a.
        assertEquals("Conditional property not cleared since app measurement is disabled", measurement.k.a.get(0));
    }

    @Test
    public void answersTheSessionId() {
        zzfr measurement = new zzfr("pkg", "");
        measurement.n.n.a = 42;
        measurement.n.o.a = System.currentTimeMillis();
        zzbz receiver = new zzbz();
        new TaskRunnable(new zzhx(measurement), receiver).run();
        assertEquals(42, receiver.a.getLong("r"));
        // Putting ANALYTICS_STORAGE to false in n.a.a makes the job answer with b set and no
        // Bundle, and log the denial first.
        measurement.n.a.a.put(zzah.ANALYTICS_STORAGE, false);
        zzbz denied = new zzbz();
        new TaskRunnable(new zzhx(measurement), denied).run();
        assertTrue(denied.b);
        assertNull(denied.a);
        assertEquals("Analytics storage consent denied; will not get session id", measurement.k.a.get(0));
    }

    @Test
    public void signInResultReachesTheCallback() {
        List<Object> seen = new ArrayList<>();
        // Records the result given to zae and the accessor given to zaf, so seen shows which path
        // each run took.
        zacs callback = new zacs() {
            @Override
            public void zae(ConnectionResult result) {
                seen.add(result);
            }

            @Override
            public void zaf(Object accessor, Set scopes) {
                seen.add(accessor);
            }
        };
        // The disconnect runnable logs disconnect, which the expected list shows after both the
        // success and the failure path.
        zact client = new zact(Collections.emptySet(), () -> seen.add("disconnect"), callback);
        // Inner result with code 0 and an accessor: zaf receives the accessor.
        new TaskRunnable(client, new zak(new ConnectionResult(0), new zav(new ConnectionResult(0), "accessor"))).run();
        ConnectionResult unresolved = new ConnectionResult(4);
        // Inner result with code 4 and no accessor: zae receives that same result object.
        new TaskRunnable(client, new zak(new ConnectionResult(0), new zav(unresolved, null))).run();
        assertEquals(Arrays.asList("accessor", "disconnect", unresolved, "disconnect"), seen);
    }

    @Test
    public void adJobsReachTheirTargets() throws Exception {
        zzajp queue = new zzajp();
        zzakd request = new zzakd();
        new TaskRunnable(queue, request).run();
        // take() would block forever had the run not queued the request, so it also proves the
        // enqueue happened during run().
        assertSame(request, queue.b.take());
        t0_2 player = new t0_2();
        int[] cleared = new int[1];
        // Entry 3 of player.n counts into cleared, as do the two listeners below; the final total
        // of 3 needs all three to fire once.
        player.n.put(3, () -> cleared[0]++);
        r0_2 holder = new r0_2();
        holder.c = new Object();
        new TaskRunnable(player, holder).run();
        assertNull(holder.c);
        new TaskRunnable(new zzats(), new zzauq() {
            public void zza() {
                cleared[0]++;
            }
        }).run();
        zzbbk videoPlayer = new zzbbk();
        videoPlayer.b = new zzbbk.Listener() {
            public void zzn(zzasw event) {
                cleared[0]++;
            }
        };
        new TaskRunnable(videoPlayer, new zzasw()).run();
        assertEquals(3, cleared[0]);
        zzflv script = new zzflv();
        script.d = new WebView(RuntimeEnvironment.getApplication());
        new TaskRunnable(script).run();
        assertTrue(shadowOf(script.d).wasDestroyCalled());
    }

    /**
     * ReflectionHelpers calls the (int, MediaFormat) constructor by reflection, so the test can
     * build tracks with chosen formats.
     */
    private static MediaPlayer.TrackInfo track(int type, MediaFormat format) {
        return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class, ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
    }

    /** The platform's TrackInfo hides the format of audio and video tracks; this device shows it. */
    @Implements(MediaPlayer.TrackInfo.class)
    public static class ShadowTrackInfo {
        /**
         * Robolectric injects the TrackInfo being shadowed so getFormat can read its private
         * mFormat field.
         */
        @RealObject
        MediaPlayer.TrackInfo real;

        @Implementation
        protected MediaFormat getFormat() {
            return ReflectionHelpers.getField(real, "mFormat");
        }
    }

    /**
     * The Config line installs ShadowTrackInfo for this test only, so the formats set below are
     * visible.
     */
    @Test
    @Config(shadows = ShadowTrackInfo.class)
    public void metadataEventCarriesTheTrackFormats() {
        MediaFormat video = new MediaFormat();
        video.setInteger("frame-rate", 30);
        video.setInteger("bitrate", 800);
        video.setInteger("width", 640);
        video.setInteger("height", 360);
        video.setString("mime", "video/avc");
        MediaFormat audio = new MediaFormat();
        audio.setString("mime", "audio/aac");
        audio.setString("codecs-string", "mp4a");
        // The null in the middle checks that an empty slot in the track array is skipped without
        // failing.
        MediaPlayer.TrackInfo[] tracks = {track(1, video), null, track(2, audio)};
        MediaPlayer player = new MediaPlayer() {
            public TrackInfo[] getTrackInfo() {
                return tracks;
            }
        };
        List<Object> events = new ArrayList<>();
        zzcic session = new zzcic();
        session.n = new zzcid() {
            public void zzf() {
                events.add("done");
            }
        };
        // Before session.a is assigned, the run still calls zzf, adding done, but no params.
        new TaskRunnable(session, player).run();
        session.a = (event, params) -> events.add(params);
        new TaskRunnable(session, player).run();
        // Worked mapping: width 640 and height 360 join as 640x360, integers become strings, and
        // codecs-string becomes audioCodec.
        Map<String, String> expected = Map.of("frameRate", "30", "bitRate", "800", "resolution", "640x360",
                "videoMime", "video/avc", "audioMime", "audio/aac", "audioCodec", "mp4a");
        assertEquals(Arrays.asList("done", expected, "done"), events);
        assertEquals(Integer.valueOf(800), session.p);
    }

    /**
     * Empty zzj subclasses that differ only in class name, for the comparator check below.
     */
    static class First extends zzj {
    }

    static class Second extends zzj {
    }

    @Test
    public void comparatorLoggerAndFinisher() {
        ClassNameComparator names = new ClassNameComparator();
        assertTrue(names.compare(new First(), new Second()) < 0);
        assertEquals(0, names.compare(new Second(), new Second()));
        zzfr measurement = new zzfr("pkg", "");
        MeasurementLogger.logMessage(measurement, "hello");
        assertEquals(Arrays.asList("hello"), measurement.k.a);
        BroadcastReceiver.PendingResult result = new BroadcastReceiver.PendingResult(0, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, null, 0, 0);
        new PendingResultFinisher(null).run();
        new PendingResultFinisher(result).run();
        // The shadow's future completes when the result is finished, so this proves the finisher
        // finished the non-null result.
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(result)).getFuture().isDone());
    }
}
