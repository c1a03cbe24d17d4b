package app.ads;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzcic;
import com.google.android.gms.internal.ads.zzcid;
import com.google.android.gms.internal.ads.zzcmp;
import com.google.android.gms.internal.ads.zzblr;
import com.google.android.gms.internal.ads.zzfzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.f_2;
import com.google.android.gms.tasks.i_2;
import com.google.android.gms.measurement.internal.zzkt;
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
import tasks.ContinuationListener;

public class TaskRunnableTest {
    private static final List<Object> seen = new ArrayList<>();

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

    private static ContinuationListener listener(Object continuation) {
        ContinuationListener l = new ContinuationListener();
        l.continuation = continuation;
        l.completion = new i_2();
        return l;
    }

    @Test
    public void futureOutcomeReachesCallbackUnwrapped() {
        seen.clear();
        new TaskRunnable(CompletableFuture.completedFuture("v"), callback()).run();
        IllegalStateException boom = new IllegalStateException();
        new TaskRunnable(CompletableFuture.failedFuture(boom), callback()).run();
        assertEquals(List.of("v", boom), seen);
        zzfzc cb = callback();
        assertEquals("TaskRunnable{" + cb + "}", new TaskRunnable(CompletableFuture.completedFuture(1), cb).toString());
    }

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

    @Test
    public void queuedTaskIsAppendedBeforeProcessing() {
        List<Integer> sizes = new ArrayList<>();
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
}
