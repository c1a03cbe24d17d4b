/*
 * Bundles many unrelated deferred actions into one Runnable. Each constructor fixes type and
 * stores two operands in first and second, and run switches on type, casts the operands back and
 * performs that one action, so a given instance always runs the same branch. Actions include
 * forwarding player callbacks, scanning a view for content, loading a URL, delivering a Future's
 * outcome to a callback, several measurement service steps, and continuing a Task chain through a
 * ContinuationListener. Which operand is which differs by case, so each constructor and its case
 * must agree.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzats;
import com.google.android.gms.internal.ads.zzauq;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbcf;
import com.google.android.gms.internal.ads.zzbcp;
import com.google.android.gms.internal.ads.zzbiu;
import com.google.android.gms.internal.ads.zzbjc;
import com.google.android.gms.internal.ads.zzbxu;
import com.google.android.gms.internal.ads.zzcgp;
import com.google.android.gms.internal.ads.zzfsq;
import com.google.android.gms.internal.ads.zzfsr;
import com.google.android.gms.internal.ads.zzfzc;
import com.google.android.gms.internal.ads.zzfzg;
import com.google.android.gms.internal.ads.zzgai;
import com.google.android.gms.internal.ads.zzgaj;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzdx;
import com.google.android.gms.measurement.internal.zzgj;
import com.google.android.gms.measurement.internal.zzhx;
import com.google.android.gms.measurement.internal.zzie;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzkt;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.f_2;

import events.AppEventSink;
import measurement.FlushState;
import measurement.MeasurementClient;
import tasks.ContinuationListener;
import callbacks.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    /**
     * Operands typed only as Object; run casts each to the class its case expects, which the
     * matching constructor supplies.
     */
    public final Object second;
    public final Object first;
    /**
     * Case number, 0 through 20, that run and toString switch on; set once by a constructor.
     */
    public final int type;

    /**
     * Case 17: run hands sink to zzT on service.a.zzq().
     */
    public TaskRunnable(AppMeasurementDynamiteService service, AppEventSink sink) {
        type = 17;
        this.second = service;
        this.first = sink;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                return;
            // Cases 1, 2 and 4 only forward first to a method on a field of second.
            case 1:
                ((zzats) second).b.zzh((zzasw) first);
                return;
            case 2:
                ((t0_2) second).e.zzi((IOException) first);
                return;
            case 3:
                return;
            case 4:
                ((zzbbk) second).b.zzm((Surface) first);
                return;
            // Scans view through fetchTask.a into a fresh zzbcf and reports it to fetchTask.d.
            // Results with any WebView always go to zzb; text-only results go there only when
            // data.k is nonzero and zzd returns false; results with neither count are dropped. Any
            // exception is logged and reported, never thrown.
            case 5: {
                zzbcp fetchTask = (zzbcp) second;
                View view = (View) first;
                Objects.requireNonNull(fetchTask);

                try {
                    zzbcf data = new zzbcf(fetchTask.f, fetchTask.g, fetchTask.h, fetchTask.i, fetchTask.j, fetchTask.k, fetchTask.l, fetchTask.o);
                    Context context = zzt.zzb().zzb();
                    // The tag check needs both a context and a nonempty marker m; the tag key is
                    // the resource id named by setting zzbjc.zzT in this app's package.
                    if (context != null && !TextUtils.isEmpty(fetchTask.m)) {
                        Resources resources = context.getResources();
                        zzbiu tagIdSetting = zzbjc.zzT;
                        int tagId = resources.getIdentifier((String) zzay.zzc().zzb(tagIdSetting), "id", context.getPackageName());
                        String tag = (String) view.getTag(tagId);
                        // Views tagged with this task's marker are skipped.
                        if (tag != null && tag.equals(fetchTask.m)) {
                            return;
                        }
                    }

                    ContentScanResult result = fetchTask.a(view, data);
                    data.zzm();
                    if (result.textCount != 0 || result.webViewCount != 0) {
                        int webViewCount = result.webViewCount;
                        boolean noWebViews = true;
                        if (webViewCount != 0) {
                            noWebViews = false;
                        }

                        if (noWebViews) {
                            if (data.k == 0) {
                                return;
                            }
                        }

                        if (noWebViews) {
                            if (fetchTask.d.zzd(data)) {
                                return;
                            }
                        }

                        fetchTask.d.zzb(data);
                    }
                } catch (Exception e) {
                    zzcgp.zzh("Exception in fetchContentOnUIThread", e);
                    zzt.zzo().zzt(e, "ContentFetchTask.fetchContent");
                }

                return;
            }
            case 6: {
                zzt.zzi();
                AdOverlayInfoParcel overlayInfo = (AdOverlayInfoParcel) first;
                zzm.zza(((zzbxu) second).a, overlayInfo, true);
                return;
            }
            case 7:
                ((WebView) first).loadUrl((String) second);
                return;
            // Delivers future's outcome to callback exactly once: a zzgai with an early failure
            // from zzgaj.zza fails at once without waiting; otherwise the value from zzfzg.zzp
            // goes to zzb and anything thrown goes to zza.
            case 8: {
                Future future = (Future) first;
                zzfzc callback = (zzfzc) second;
                if (future instanceof zzgai) {
                    Throwable earlyFailure = zzgaj.zza((zzgai) future);
                    if (earlyFailure != null) {
                        callback.zza(earlyFailure);
                        return;
                    }
                }

                Object value;
                try {
                    value = zzfzg.zzp(future);
                } catch (ExecutionException e) {
                    // ExecutionException is unwrapped to its cause; RuntimeException and Error
                    // below go to zza unchanged.
                    callback.zza(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    callback.zza(e);
                    return;
                } catch (Error e) {
                    callback.zza(e);
                    return;
                }

                callback.zzb(value);
                return;
            }
            // When zzab.zza() is true the runnable is passed to zzp on client.zzaz() and nothing
            // else runs now.
            case 9: {
                ((MeasurementClient) first).zzaw();
                if (zzab.zza()) {
                    ((MeasurementClient) first).zzaz().zzp(this);
                    return;
                }
                // scheduledTime acts as a pending marker: it is reset to 0 before runScheduled, so
                // a nonzero value triggers one call. Example: 5000 becomes 0 and runScheduled
                // runs; a repeat run then sees 0 and returns.
                long scheduledTime = ((FlushState) second).scheduledTime;
                int wasScheduled;
                if (scheduledTime == 0L) {
                    wasScheduled = 0;
                } else {
                    wasScheduled = 1;
                }

                ((FlushState) second).scheduledTime = 0L;
                if (wasScheduled != 0) {
                    ((FlushState) second).runScheduled();
                    return;
                } else {
                    return;
                }
            }
            // Looks up app info for property.zza, which must be non-null, and only if found calls
            // j when property.zzc.zza() is null and m otherwise; missing app info drops the
            // property silently.
            case 10: {
                ((zzgj) second).a.a();
                if (((zzac) first).zzc.zza() == null) {
                    zzkt service = ((zzgj) second).a;
                    zzac property = (zzac) first;
                    Objects.requireNonNull(service);
                    zzq appInfo = service.u(Preconditions.checkNotNull(property.zza));
                    if (appInfo != null) {
                        service.j(property, appInfo);
                        return;
                    }
                    return;
                } else {
                    zzkt service = ((zzgj) second).a;
                    zzac property = (zzac) first;
                    Objects.requireNonNull(service);
                    zzq appInfo = service.u(Preconditions.checkNotNull(property.zza));
                    if (appInfo != null) {
                        service.m(property, appInfo);
                        return;
                    }
                    return;
                }
            }
            // After a(), zzg() and b(), appInfo.zza must be nonempty or checkNotEmpty throws
            // before E receives appInfo.
            case 11: {
                ((zzgj) second).a.a();
                zzkt service = ((zzgj) second).a;
                zzq appInfo = (zzq) first;
                service.zzaz().zzg();
                service.b();
                Preconditions.checkNotEmpty(appInfo.zza);
                service.E(appInfo);
                return;
            }
            // Turns a bundle into a conditional property. name and origin must be nonempty and
            // value present, or a Preconditions check throws. If zzt.zzJ() is false it only logs;
            // otherwise it builds a zzkw and three events through R and passes a new zzac to zzE.
            case 12: {
                zzhx target = (zzhx) second;
                Bundle bundle = (Bundle) first;
                target.zzg();
                target.zza();
                Preconditions.checkNotNull(bundle);
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.checkNotEmpty(name);
                Preconditions.checkNotEmpty(origin);
                Preconditions.checkNotNull(bundle.get("value"));
                if (!target.zzt.zzJ()) {
                    target.zzt.zzay().zzj().zza("Conditional property not set since app measurement is disabled");
                    return;
                } else {
                    // Bundle.getLong returns 0 for an absent key, so a missing triggered_timestamp
                    // becomes 0.
                    zzkw userProperty = new zzkw(name, bundle.getLong("triggered_timestamp"), bundle.get("value"), origin);

                    zzaw triggeredEvent;
                    zzaw timedOutEvent;
                    zzaw expiredEvent;
                    try {
                        triggeredEvent = target.zzt.zzv().R(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), origin, 0L, true, true);
                        timedOutEvent = target.zzt.zzv().R(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), origin, 0L, true, true);
                        expiredEvent = target.zzt.zzv().R(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), origin, 0L, true, true);
                    } catch (IllegalArgumentException ignored) {
                        // If R rejects any of the three events, the whole property is dropped
                        // without logging.
                        return;
                    }

                    zzac conditionalProperty = new zzac(bundle.getString("app_id"), origin, userProperty, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                    target.zzt.zzt().zzE(conditionalProperty);
                    return;
                }
            }
            case 13:
                ((zzhx) second).g((Boolean) first, true);
                return;
            // Sends the current screen, or id 0 with null names when screen is null, through c.zzq
            // with this package name. f() runs only after a successful send; a null c or a
            // RemoteException is logged and f() is skipped.
            case 14: {
                zzjm service = (zzjm) second;
                zzdx remote = service.c;
                if (remote == null) {
                    service.zzt.zzay().zzd().zza("Failed to send current screen to service");
                    return;
                } else {
                    zzie screen;
                    try {
                        screen = (zzie) first;
                        zzjm current;
                        if (screen == null) {
                            long screenId = 0L;
                            current = (zzjm) second;
                            remote.zzq(screenId, null, null, current.zzt.zzau().getPackageName());
                        } else {
                            long screenId = screen.zzc;
                            String screenName = screen.zza;
                            current = (zzjm) second;
                            remote.zzq(screenId, screenName, screen.zzb, current.zzt.zzau().getPackageName());
                        }

                        ((zzjm) second).f();
                    } catch (RemoteException e) {
                        ((zzjm) second).zzt.zzay().zzd().zzb("Failed to send current screen to the service", e);
                        return;
                    }

                    return;
                }
            }
            case 15:
                zzjm.j(((zzjl) second).c, (ComponentName) first);
                return;
            // Operands are reversed here: first is the service and second the task. The list p is
            // created on first use, the task appended, then p() runs.
            case 16: {
                zzkt service = (zzkt) this.first;
                service.a();
                Runnable task = (Runnable) second;
                service.zzaz().zzg();
                if (service.p == null) {
                    service.p = new ArrayList();
                }

                service.p.add(task);
                service.p();
                return;
            }
            case 17:
                ((AppMeasurementDynamiteService) second).a.zzq().zzT((AppEventSink) first);
                return;
            // Applies the Continuation to the finished task. A RuntimeExecutionException is
            // unwrapped when its cause is an Exception; it and any other exception fail completion
            // directly. A null result fails through onFailure with a NullPointerException;
            // otherwise the listener is registered for success, failure and cancel on the returned
            // task through TaskExecutors.a, so completion follows that task.
            case 18: {
                Task next;
                try {
                    next = (Task) ((Continuation) ((ContinuationListener) second).continuation).then((Task) this.first);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener) second).completion.setException((Exception) e.getCause());
                    } else {
                        ((ContinuationListener) second).completion.setException(e);
                    }

                    return;
                } catch (Exception e) {
                    ((ContinuationListener) second).completion.setException(e);
                    return;
                }

                if (next == null) {
                    ((ContinuationListener) second).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    Executor executor = TaskExecutors.a;
                    next.addOnSuccessListener(executor, (ContinuationListener) second);
                    next.addOnFailureListener(executor, (ContinuationListener) second);
                    next.addOnCanceledListener(executor, (ContinuationListener) second);
                    return;
                }
            }
            // The listener c is read and invoked while holding lock b; when c is set, the task
            // must carry an exception or checkNotNull throws NullPointerException.
            case 19: {
                Object lock = ((f_2) second).b;
                synchronized (lock) {
                    OnFailureListener listener = ((f_2) second).c;
                    if (listener != null) {
                        Task task = (Task) first;
                        Exception exception = task.getException();
                        listener.onFailure(Preconditions.checkNotNull(exception));
                        return;
                    }

                    return;
                }
            }
            // Like case 18 but applies a SuccessContinuation to the task's result; getResult
            // throws RuntimeExecutionException for a failed task, whose Exception cause goes to
            // onFailure. A CancellationException cancels completion, other exceptions go to
            // onFailure, and a non-null next task gets the listener registered as in case 18.
            case 20: {
                machine:
                {
                    Task next;

                    try {
                        next = ((SuccessContinuation) ((ContinuationListener) second).continuation).then(((Task) this.first).getResult());
                    } catch (RuntimeExecutionException e) {
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationListener) second).onFailure((Exception) e.getCause());
                        } else {
                            ((ContinuationListener) second).onFailure(e);
                        }
                        break machine;
                    } catch (CancellationException e) {
                        switch (((ContinuationListener) second).kind) {
                            case 1: {
                                ((ContinuationListener) second).completion.cancel();
                                return;
                            }
                            default: {
                                ((ContinuationListener) second).completion.cancel();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        ((ContinuationListener) second).onFailure(e);
                        return;
                    }

                    if (next == null) {
                        ((ContinuationListener) second).onFailure(new NullPointerException("Continuation returned null"));
                        return;
                    } else {
                        Executor executor = TaskExecutors.a;
                        next.addOnSuccessListener(executor, (ContinuationListener) second);
                        next.addOnFailureListener(executor, (ContinuationListener) second);
                        next.addOnCanceledListener(executor, (ContinuationListener) second);
                        break machine;
                    }
                }
            }
        }
    }

    /**
     * Case 7: run loads url into view.
     */
    public TaskRunnable(WebView view, String url) {
        this.type = 7;
        this.first = view;
        this.second = url;
    }

    /**
     * Case 19: task is the failed task whose exception goes to holder's listener.
     */
    public TaskRunnable(f_2 holder, Task task) {
        this.type = 19;
        this.second = holder;
        this.first = task;
    }

    /**
     * Case 18: run applies the listener's Continuation to task.
     */
    public TaskRunnable(ContinuationListener listener, Task task) {
        this.type = 18;
        this.second = listener;
        this.first = task;
    }

    /**
     * Case 20: run applies the listener's SuccessContinuation to task's result.
     */
    public TaskRunnable(ContinuationListener listener, Task task, Callback callback) {
        this.type = 20;
        this.second = listener;
        this.first = task;
    }

    public TaskRunnable(zzats owner, zzauq value) {
        this.type = 0;
        this.second = owner;
        this.first = value;
    }

    /**
     * Case 1: run passes value to zzh on owner.b.
     */
    public TaskRunnable(zzats owner, zzasw value) {
        this.type = 1;
        this.second = owner;
        this.first = value;
    }

    /**
     * Case 2: run passes error to zzi on task.e.
     */
    public TaskRunnable(t0_2 task, IOException error) {
        this.type = 2;
        this.second = task;
        this.first = error;
    }

    public TaskRunnable(zzbbk player, String value) {
        this.type = 3;
        this.second = player;
        this.first = value;
    }

    /**
     * Case 4: run passes surface to zzm on player.b.
     */
    public TaskRunnable(zzbbk player, Surface surface) {
        this.type = 4;
        this.second = player;
        this.first = surface;
    }

    /**
     * Case 5: run scans view and reports through fetchTask.
     */
    public TaskRunnable(zzbcp fetchTask, View view) {
        this.type = 5;
        this.second = fetchTask;
        this.first = view;
    }

    /**
     * Case 6: run passes owner.a and overlayInfo to zzm.zza.
     */
    public TaskRunnable(zzbxu owner, AdOverlayInfoParcel overlayInfo) {
        this.type = 6;
        this.second = owner;
        this.first = overlayInfo;
    }

    /**
     * Case 8: future goes in first and callback in second, the reverse of most constructors.
     */
    public TaskRunnable(Future future, zzfzc callback) {
        this.type = 8;
        this.first = future;
        this.second = callback;
    }

    /**
     * Case 9: state in second, client in first.
     */
    public TaskRunnable(FlushState state, MeasurementClient client) {
        this.type = 9;
        this.second = state;
        this.first = client;
    }

    /**
     * Case 10: run routes property to j or m on owner.a.
     */
    public TaskRunnable(zzgj owner, zzac property) {
        this.type = 10;
        this.second = owner;
        this.first = property;
    }

    /**
     * Case 11: run passes appInfo to E on owner.a.
     */
    public TaskRunnable(zzgj owner, zzq appInfo) {
        this.type = 11;
        this.second = owner;
        this.first = appInfo;
    }

    /**
     * Case 12: bundle carries the conditional property fields that run reads.
     */
    public TaskRunnable(zzhx target, Bundle bundle) {
        this.type = 12;
        this.second = target;
        this.first = bundle;
    }

    /**
     * Case 13: run calls g(enabled, true) on target.
     */
    public TaskRunnable(zzhx target, Boolean enabled) {
        this.type = 13;
        this.second = target;
        this.first = enabled;
    }

    /**
     * Case 14: screen may be null, which sends screen id 0 with no names.
     */
    public TaskRunnable(zzjm service, zzie screen) {
        this.type = 14;
        this.second = service;
        this.first = screen;
    }

    /**
     * Case 15: run passes connection.c and name to the static zzjm.j.
     */
    public TaskRunnable(zzjl connection, ComponentName name) {
        this.type = 15;
        this.second = connection;
        this.first = name;
    }

    public TaskRunnable(zzkt service, Runnable task) {
        this.type = 16;
        this.first = service;
        this.second = task;
    }

    /**
     * For case 8 the string comes from a zzfsr helper holding callback; every other case uses
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (type) {
            case 8:
                zzfsq helper = zzfsr.zza(this);
                zzfzc callback = (zzfzc) second;
                helper.zza(callback);
                return helper.toString();
            default:
                return super.toString();
        }
    }
}
