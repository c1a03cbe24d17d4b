/*
 * Exercises TaskRunnable and several small job and listener classes, mostly by calling run
 * directly on the test thread. TaskRunnable is built with many constructor shapes, and each test
 * checks where a run forwards its argument: future outcomes to a callback, task results through
 * continuations, values to owner listeners, URLs to a WebView and records to measurement services.
 * Stub owners record calls into local lists, which are compared with the expected order. The seen
 * list and zzbjc.zzdZ.value are static and keep their state between tests.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzats;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbcf;
import com.google.android.gms.internal.ads.zzbcp;
import com.google.android.gms.internal.ads.zzbjc;
import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzcic;
import com.google.android.gms.internal.ads.zzcid;
import com.google.android.gms.internal.ads.zzcmp;
import com.google.android.gms.internal.ads.zzcwl;
import com.google.android.gms.internal.ads.zzeyg;
import com.google.android.gms.internal.ads.zzfej;
import com.google.android.gms.internal.ads.zzblr;
import com.google.android.gms.internal.ads.zzfzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.f_2;
import com.google.android.gms.tasks.i_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzfo;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.android.gms.measurement.internal.zzgj;
import com.google.android.gms.measurement.internal.zzhx;
import com.google.android.gms.measurement.internal.zzie;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzkt;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;
import events.AppEventSink;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import measurement.FlushState;
import measurement.MeasurementClient;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tasks.ContinuationListener;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Static and shared by every callback() instance, so the test that uses it clears it first.
     */
    private static final List<Object> seen = new ArrayList<>();

    /**
     * Appends the failure given to zza or the value given to zzb to seen, keeping both outcomes in
     * one ordered list.
     */
    private static zzfzc callback() {
        return new zzfzc() {
            public void zza(Throwable failure) {
                seen.add(failure);
            }

            public void zzb(Object value) {
                seen.add(value);
            }
        };
    }

    /**
     * Pairs a continuation with a fresh i_2 completion task, which the tests read to see what the
     * chained result became.
     */
    private static ContinuationListener listener(Object continuation) {
        ContinuationListener l = new ContinuationListener();
        l.continuation = continuation;
        l.completion = new i_2();
        return l;
    }

    /**
     * A failed future must reach zza as the very exception it failed with, not a wrapper, because
     * the list is compared against boom itself.
     */
    @Test
    public void futureOutcomeReachesCallbackUnwrapped() {
        seen.clear();
        new TaskRunnable(CompletableFuture.completedFuture("v"), callback()).run();
        IllegalStateException boom = new IllegalStateException();
        new TaskRunnable(CompletableFuture.failedFuture(boom), callback()).run();
        assertEquals(List.of("v", boom), seen);
        zzfzc cb = callback();
        // toString puts the callback's own toString inside TaskRunnable{...}.
        assertEquals("TaskRunnable{" + cb + "}", new TaskRunnable(CompletableFuture.completedFuture(1), cb).toString());
    }

    /**
     * scheduledTime starts at 5. The test expects the first run to call runScheduled and set
     * scheduledTime to 0, and the second run not to call it again.
     */
    @Test
    public void flushRunsScheduledOnceOnly() {
        int[] runs = {0};
        FlushState state = new FlushState() {
            @Override
            public void runScheduled() {
                runs[0]++;
            }
        };
        state.scheduledTime = 5;
        TaskRunnable job = new TaskRunnable(state, new MeasurementClient());
        job.run();
        job.run();
        assertEquals(1, runs[0]);
        assertEquals(0, state.scheduledTime);
    }

    /**
     * Each run adds an entry to the service's p list before calling p(). The overridden p() does
     * not drain the list, so it sees sizes 1 and then 2.
     */
    @Test
    public void queuedTaskIsAppendedBeforeProcessing() {
        List<Integer> sizes = new ArrayList<>();
        // zzaz hands back a fresh zzfo rather than one from a running service.
        zzkt service = new zzkt(null, null) {
            @Override
            public com.google.android.gms.measurement.internal.zzfo zzaz() {
                return new com.google.android.gms.measurement.internal.zzfo();
            }

            @Override
            public void p() {
                sizes.add(this.p.size());
            }
        };
        new TaskRunnable(service, () -> { }).run();
        new TaskRunnable(service, () -> { }).run();
        assertEquals(List.of(1, 2), sizes);
    }

    /**
     * The completion stays pending until the task the continuation returns finishes, and then
     * takes its result. A null return fails the completion with NullPointerException. A
     * RuntimeExecutionException thrown by the continuation fails it with the cause, unwrapped.
     */
    @Test
    public void continueWithTaskFollowsReturnedTask() {
        i_2 next = new i_2();
        ContinuationListener l = listener((Continuation) task -> next);
        new TaskRunnable(l, new i_2()).run();
        assertFalse(l.completion.complete);
        next.b("done");
        assertEquals("done", l.completion.getResult());
        ContinuationListener nul = listener((Continuation) task -> null);
        new TaskRunnable(nul, new i_2()).run();
        assertTrue(nul.completion.getException() instanceof NullPointerException);
        Exception cause = new Exception("c");
        ContinuationListener thrown = listener((Continuation) task -> {
            throw new com.google.android.gms.tasks.RuntimeExecutionException(cause);
        });
        new TaskRunnable(thrown, new i_2()).run();
        assertSame(cause, thrown.completion.getException());
    }

    /**
     * A source holding 3 passes 3 to the continuation, and its task holding 6 becomes the
     * completion's result. A canceled source cancels the completion, and a failed source passes on
     * its exception.
     */
    @Test
    public void onSuccessTaskPassesResultAndCancels() {
        i_2 source = new i_2();
        source.b(3);
        ContinuationListener l = listener((SuccessContinuation) value -> {
            i_2 t = new i_2();
            t.b((Integer) value * 2);
            return t;
        });
        new TaskRunnable(l, source, null).run();
        assertEquals(6, l.completion.getResult());
        i_2 canceled = new i_2();
        canceled.c();
        ContinuationListener c = listener((SuccessContinuation) value -> null);
        new TaskRunnable(c, canceled, null).run();
        assertTrue(c.completion.isCanceled());
        i_2 failed = new i_2();
        Exception e = new Exception();
        failed.a(e);
        ContinuationListener f = listener((SuccessContinuation) value -> null);
        new TaskRunnable(f, failed, null).run();
        assertSame(e, f.completion.getException());
    }

    /**
     * The same failed task goes to a recording listener and to f_2 built with null. Only the first
     * records the exception, and the null case completes without throwing.
     */
    @Test
    public void failureListenerGetsTaskException() {
        List<Exception> got = new ArrayList<>();
        i_2 task = new i_2();
        Exception e = new Exception();
        task.a(e);
        new TaskRunnable(new f_2(got::add), task).run();
        new TaskRunnable(new f_2(null), task).run();
        assertEquals(List.of(e), got);
    }

    /**
     * ViewSizeUpdater runs once while owner.n is null and records nothing, then passes 3 and 4 to
     * zzj once a listener is set. PlaybackActionHandler maps pause to zzbn and resume to zzbo,
     * while stop calls neither. NativeSignalsEmitter sends nativeAdViewSignalsReady with an empty
     * JSON object, hence the trailing 0.
     */
    @Test
    public void listenersAndHandlers() throws Exception {
        List<String> calls = new ArrayList<>();
        zzcic owner = new zzcic();
        new ViewSizeUpdater(owner, 1, 2).run();
        owner.n = new zzcid() {
            @Override
            public void zzj(int width, int height) {
                calls.add(width + "x" + height);
            }
        };
        new ViewSizeUpdater(owner, 3, 4).run();
        zzcmp view = new zzcmp() {
            public void zzbn() {
                calls.add("pause");
            }

            public void zzbo() {
                calls.add("resume");
            }

            public zzblr zzM() {
                return null;
            }

            public void zze(String event, JSONObject data) {
                calls.add(event + data.length());
            }
        };
        Map<String, String> params = new HashMap<>();
        for (String action : new String[] {"pause", "resume", "stop"}) {
            params.put("action", action);
            new PlaybackActionHandler().zza(view, params);
        }
        new NativeSignalsEmitter().zza(view, params);
        assertEquals(List.of("3x4", "pause", "resume", "nativeAdViewSignalsReady0"), calls);
    }

    /**
     * The three requests report zze states -1, 1 and 0. The test expects exactly one of them to be
     * rejected through zzg, and the shared latch to reach zero through at least one zzc call.
     */
    @Test
    public void timeoutRejectsOnlyUnsettledRequests() throws Exception {
        CountDownLatch told = new CountDownLatch(1);
        int[] rejected = {0};
        for (int state : new int[] {-1, 1, 0}) {
            zzbtv request = new zzbtv() {
                @Override
                public int zze() {
                    return state;
                }

                @Override
                public void zzg() {
                    rejected[0]++;
                }
            };
            new MessageTimeoutTask(new zzbtw(), request, new zzbsr() {
                @Override
                public void zzc() {
                    told.countDown();
                }
            }).run();
        }
        assertEquals(1, rejected[0]);
        assertTrue(told.await(5, TimeUnit.SECONDS));
    }

    /**
     * Each owner gets a recording listener, and the argument's type chooses which TaskRunnable
     * constructor, and so which listener method, runs. The zzhx target receives Boolean.FALSE as
     * g(false, true). The dynamite service reaches the same target through a.zzq() to deliver the
     * sink to zzT.
     */
    @Test
    public void delegatingJobsReachTheirTargets() {
        List<Object> calls = new ArrayList<>();
        zzats owner = new zzats();
        owner.b = new zzats.Listener() {
            public void zzh(zzasw value) {
                calls.add(value);
            }
        };
        zzasw value = new zzasw();
        new TaskRunnable(owner, value).run();
        t0_2 loader = new t0_2();
        loader.e = new t0_2.Callback() {
            public void zzi(IOException error) {
                calls.add(error);
            }
        };
        IOException error = new IOException();
        new TaskRunnable(loader, error).run();
        zzbbk player = new zzbbk();
        player.b = new zzbbk.Listener() {
            public void zzm(Surface surface) {
                calls.add("surface");
            }
        };
        // The cast to Surface chooses the player constructor, and the null surface is still passed
        // on to zzm.
        new TaskRunnable(player, (Surface) null).run();
        zzhx target = new zzhx(new zzfr("pkg", "")) {
            public void g(Boolean enabled, boolean persist) {
                calls.add(enabled + "/" + persist);
            }

            public void zzT(AppEventSink sink) {
                calls.add(sink);
            }
        };
        new TaskRunnable(target, Boolean.FALSE).run();
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.a = new zzfr("pkg", "") {
            public zzhx zzq() {
                return target;
            }
        };
        AppEventSink sink = new AppEventSink() { };
        new TaskRunnable(service, sink).run();
        assertEquals(List.of(value, error, "surface", "false/true", sink), calls);
        // With a WebView and a string, the run loads the string as a URL, as the Robolectric
        // shadow reports.
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        new TaskRunnable(web, "https://x/").run();
        assertEquals("https://x/", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Tracing the rows: {0,0,1} and {1,0,0} record nothing. The first {1,0,1} asks zzd, which
     * returns true, and nothing is stored. The second asks again, gets false and stores. {0,1,0}
     * is stored without asking zzd. The throwing scan records nothing and does not escape run,
     * since the loop goes on.
     */
    @Test
    public void contentFetchStoresOnlyUsefulScans() {
        List<String> calls = new ArrayList<>();
        boolean[] known = {true};
        // text count, web view count, data.k; a negative count makes the scan throw
        for (int[] scan : new int[][] {{0, 0, 1}, {1, 0, 0}, {1, 0, 1}, {1, 0, 1}, {0, 1, 0}, {-1, 0, 0}}) {
            zzbcp task = new zzbcp() {
                public ContentScanResult a(View view, zzbcf data) {
                    if (scan[0] < 0) {
                        throw new IllegalStateException();
                    }
                    data.k = scan[2];
                    return new ContentScanResult(scan[0], scan[1]);
                }
            };
            // zzd flips known on each call and returns the flipped value, so successive calls
            // return true, then false.
            task.d = new zzbcp.Store() {
                public boolean zzd(zzbcf data) {
                    calls.add("known" + known[0]);
                    known[0] = !known[0];
                    return !known[0];
                }

                public void zzb(zzbcf data) {
                    calls.add("stored" + scan[1]);
                }
            };
            new TaskRunnable(task, (View) null).run();
        }
        assertEquals(List.of("knowntrue", "knownfalse", "stored0", "stored1"), calls);
    }

    /**
     * Builds a property record for the given app id whose zzkw carries value, with the other
     * fields zero or null.
     */
    private static zzac property(String appId, Object value) {
        return new zzac(appId, "o", new zzkw("p", 0, value, "o"), 0, false, null, null, 0, null, 0, null);
    }

    /**
     * u returns no info for app id "none". A property with a null value goes to j and one with a
     * value to m. The "none" property reaches neither. A zzq with zza set goes to E, and one
     * without zza makes run throw IllegalArgumentException.
     */
    @Test
    public void propertyAndStartJobsNeedStoredAppInfo() {
        List<String> calls = new ArrayList<>();
        zzgj binder = new zzgj();
        binder.a = new zzkt(null, null) {
            public zzfo zzaz() {
                return new zzfo();
            }

            public zzq u(String appId) {
                return appId.equals("none") ? null : new zzq();
            }

            public void j(zzac property, zzq info) {
                calls.add("j");
            }

            public void m(zzac property, zzq info) {
                calls.add("m");
            }

            public void E(zzq info) {
                calls.add("E");
            }
        };
        new TaskRunnable(binder, property("app", null)).run();
        new TaskRunnable(binder, property("app", "v")).run();
        new TaskRunnable(binder, property("none", "v")).run();
        zzq info = new zzq();
        info.zza = "app";
        new TaskRunnable(binder, info).run();
        assertEquals(List.of("j", "m", "E"), calls);
        assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(binder, new zzq()).run());
    }

    /**
     * A bundle with name, origin, value, trigger event and a timeout of 9 stores one conditional
     * property. The test expects the run with expired_event_name firebase_x to store and log
     * nothing, and the run with measurement disabled to log only the disabled message.
     */
    @Test
    public void setsAConditionalProperty() {
        zzfr measurement = new zzfr("pkg", "");
        Bundle bundle = new Bundle();
        bundle.putString("name", "prop");
        bundle.putString("origin", "app");
        bundle.putString("value", "v");
        bundle.putString("triggered_event_name", "hit");
        bundle.putLong("trigger_timeout", 9);
        new TaskRunnable(new zzhx(measurement), bundle).run();
        zzac set = measurement.u.a.get(0);
        assertEquals(List.of("v", "hit", 9L), List.of(set.zzc.zza(), set.zzi.a, set.zzh));
        bundle.putString("expired_event_name", "firebase_x");
        new TaskRunnable(new zzhx(measurement), bundle).run();
        measurement.enabled = false;
        new TaskRunnable(new zzhx(measurement), bundle).run();
        assertEquals(1, measurement.u.a.size());
        assertEquals(List.of("Conditional property not set since app measurement is disabled"), measurement.k.a);
    }

    /**
     * The first run comes before client.c is assigned, so only the failure message is logged and f
     * is not called. Once c is set, a null screen is sent as id 0 with null name and class, and
     * zzie("home", "Main", 3) as id 3, each send followed by f. Id 4 makes c throw, and the error
     * is logged with its message and f skipped.
     */
    @Test
    public void screenGoesToTheRemoteService() {
        zzfr measurement = new zzfr("pkg", "");
        measurement.e = RuntimeEnvironment.getApplication();
        String pkg = measurement.e.getPackageName();
        List<String> sent = new ArrayList<>();
        zzjm client = new zzjm(measurement) {
            public void f() {
                sent.add("f");
            }
        };
        new TaskRunnable(client, new zzie("home", "Main", 3)).run();
        client.c = (id, name, screenClass, packageName) -> {
            if (id == 4) {
                throw new RemoteException("down");
            }
            sent.add(id + name + screenClass + packageName);
        };
        new TaskRunnable(client, (zzie) null).run();
        new TaskRunnable(client, new zzie("home", "Main", 3)).run();
        new TaskRunnable(client, new zzie("x", "y", 4)).run();
        assertEquals(List.of("0nullnull" + pkg, "f", "3homeMain" + pkg, "f"), sent);
        assertEquals(List.of("Failed to send current screen to service",
                "Failed to send current screen to the service, android.os.RemoteException: down"), measurement.k.a);
    }

    /**
     * onReceive only posts handleBroadcast to the main looper's handler, so the count stays 0
     * until the looper idles. The prompt listener confirms the result with the EditText's current
     * text.
     */
    @Test
    public void receiverPostsAndPromptConfirmsInput() {
        int[] handled = {0};
        PostingBroadcastReceiver receiver = new PostingBroadcastReceiver(new BroadcastStateObserver(new Handler(Looper.getMainLooper())) {
            public void handleBroadcast() {
                handled[0]++;
            }
        });
        receiver.onReceive(null, null);
        assertEquals(0, handled[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handled[0]);
        JsPromptResult result = new JsPromptResult(r -> { });
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setText("typed");
        new JsPromptConfirmListener(result, input).onClick(null, 0);
        assertTrue(result.getResult());
        assertEquals("typed", result.getStringResult());
    }

    /**
     * zzb returns a fixed view, zze returns noOverlay, and zzV and zzW record released and shown.
     */
    private static zzcwl ad(Context context, List<String> calls, boolean noOverlay) {
        View view = new View(context);
        return new zzcwl() {
            public View zzb() {
                return view;
            }

            public boolean zze() {
                return noOverlay;
            }

            public void zzV() {
                calls.add("released");
            }

            public void zzW() {
                calls.add("shown");
            }
        };
    }

    /**
     * Binding an ad adds its view and an overlay to the host layout. With zzdZ at 8, the overlay
     * has top and right padding 8, left padding 0, starts GONE and is aligned to the parent's top
     * and left, -1 being RelativeLayout.TRUE. Binding a second ad whose zze is true releases the
     * first and leaves one child. zza_3 clears host.zza.
     */
    @Test
    public void overlayBinderPlacesAdAndLeftAlignedOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        zzeyg host = new zzeyg();
        host.b = context;
        host.c = new RelativeLayout(context);
        host.h = new zzfej();
        host.g = new zzeyg.Registry();
        // zzdZ is static, so this value stays set for later tests in the same process.
        zzbjc.zzdZ.value = 8;
        AdOverlayBinder binder = new AdOverlayBinder(host);
        binder.zzb(ad(context, calls, false));
        assertEquals(2, host.c.getChildCount());
        zzr overlay = (zzr) host.c.getChildAt(1);
        assertEquals(List.of(0, 8, 8, View.GONE), List.of(overlay.getPaddingLeft(), overlay.getPaddingTop(), overlay.getPaddingRight(), overlay.getVisibility()));
        int[] rules = ((RelativeLayout.LayoutParams) overlay.getLayoutParams()).getRules();
        assertEquals(List.of(-1, -1, 0), List.of(rules[RelativeLayout.ALIGN_PARENT_TOP], rules[RelativeLayout.ALIGN_PARENT_LEFT], rules[RelativeLayout.ALIGN_PARENT_RIGHT]));
        binder.zzb(ad(context, calls, true));
        assertEquals(1, host.c.getChildCount());
        assertEquals(List.of("shown", "released", "shown"), calls);
        binder.zza_3();
        assertNull(host.zza);
    }
}
