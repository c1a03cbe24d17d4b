/*
 * Packs seventeen unrelated small jobs into one Runnable. Each constructor records a fixed type
 * code plus a target and an argument, and run switches on that code and casts both objects back to
 * the types that constructor took. The jobs include delivering an object to deduplicated zzt
 * receivers, filling component fields on zzfr and zzkt, reporting a sign-in ConnectionResult and
 * disconnecting, and completing tasks from listeners, continuations or a Callable. Others gather
 * MediaPlayer track formats into a metadata map, destroy a WebView or pass a session id to a zzcf.
 * Because taskType is final and only constructors set it, run never meets a code without a case.
 */
package analytics.worker;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.analytics.zzh;
import com.google.android.gms.analytics.zzr;
import com.google.android.gms.analytics.zzs;
import com.google.android.gms.analytics.zzt;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.zzajp;
import com.google.android.gms.internal.ads.zzakd;
import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzats;
import com.google.android.gms.internal.ads.zzauq;
import com.google.android.gms.internal.ads.zzayn;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbjc;
import com.google.android.gms.internal.ads.zzcic;
import com.google.android.gms.internal.ads.zzcid;
import com.google.android.gms.internal.ads.zzflv;
import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.internal.measurement.zzpa;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzdu;
import com.google.android.gms.measurement.internal.zzdy;
import com.google.android.gms.measurement.internal.zzea;
import com.google.android.gms.measurement.internal.zzef;
import com.google.android.gms.measurement.internal.zzez;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhx;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzkt;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.signin.zae;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import tasks.ContinuationListener;
import upload.UploadDispatcher;
import upload.UploadUriHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Dispatch is by an int code rather than subclasses, so adding a job means adding a constructor
 * with a new code and a matching case, and keeping the casts in both in step.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the case in run; each constructor assigns exactly one code, from 0 to 16.
     */
    public final int taskType;
    /**
     * Stored as Object and cast in run by taskType; only the constructor's parameter types keep
     * the pairing right, since a mismatch fails as ClassCastException.
     */
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (taskType) {
            case 15: // g_2
                // The null check on c and the onSuccess call happen inside one synchronized block
                // on the target's b, so c is read and used under that lock; with no listener set,
                // getResult is never read.
                synchronized (((com.google.android.gms.tasks.g_2)target).b) {
                    OnSuccessListener listener = ((com.google.android.gms.tasks.g_2)target).c;
                    if (listener != null) {
                        listener.onSuccess(((Task)argument).getResult());
                    }
                    // Returning here leaves both the lock and run; it acts like break.
                    return;
                }

            // Only the argument is used: zza is called on the zzauq, and the zzats target plays no
            // part.
            case 4: // zzats
                ((zzauq)argument).zza();
                break;

            case 0: // zzr
                zzh hit = (zzh) argument;
                // zze on the object's own a field runs first, before any listener or check below.
                hit.a.zze(hit);
                // Each zzs in the target's b list gets zza in list order before the delivery
                // checks run.
                for (zzs listener : (List<zzs>) ((zzr) target).b) {
                    listener.zza();
                }
                // Both checks come after zze and the listeners, so if this runs on the main
                // thread, or zzm() is false, those calls have already happened when it throws.
                Preconditions.checkNotMainThread("deliver should be called from worker thread");
                Preconditions.checkArgument(hit.zzm(), "Measurement must be submitted");
                List list = hit.zzf();
                if (!list.isEmpty()) {
                    HashSet hashSet = new HashSet();
                    // Delivers to at most one zzt per distinct Uri, keeping the first in list
                    // order: for receivers with URIs A, B, A, the first two get zze and the third
                    // is skipped.
                    for (zzt proxy : (List<zzt>) list) {
                        Uri uri = proxy.zzb();
                        if (!hashSet.contains(uri)) {
                            hashSet.add(uri);
                            proxy.zze(hit);
                        }
                    }
                }
                break;

            case 9: // zzfr
                zzfr measurement = (zzfr)target;
                zzgu startup = (zzgu)argument;
                // zzaz().zzg() runs before anything else in this start-up sequence, ahead of
                // building any component.
                measurement.zzaz().zzg();
                measurement.g.zzt.zzaw();

                // Each component is constructed, initialized with its own call (zzv, zzb), then
                // stored in a field (v, w, t, u), so later steps read fully set-up objects.
                zzaq mainAdsHelper = new zzaq(measurement);
                mainAdsHelper.zzv();
                measurement.v = mainAdsHelper;

                zzdy deviceInfoHelper = new zzdy(measurement, startup.f);
                deviceInfoHelper.zzb();
                measurement.w = deviceInfoHelper;

                zzea eventManager = new zzea(measurement);
                eventManager.zzb();
                measurement.t = eventManager;

                zzjm collectionManager = new zzjm(measurement);
                collectionManager.zzb();
                measurement.u = collectionManager;

                measurement.l.zzw();
                measurement.h.zzw();
                // w.zzc() reads the zzdy stored at field w above, so it must stay after that
                // assignment.
                measurement.w.zzc();

                zzef initLog = measurement.zzay().zzi();
                measurement.g.zzh();
                initLog.zzb("App measurement initialized, version", 74029L);
                measurement.zzay().zzi().zza("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");

                // The value from the zzdy instance picks which debug hint is logged, but only when
                // b is null or empty (TextUtils.isEmpty covers both).
                String pkg = deviceInfoHelper.zzl();
                if (TextUtils.isEmpty(measurement.b)) {
                    if (measurement.zzv().v(pkg)) {
                        measurement.zzay().zzi().zza("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        measurement.zzay().zzi().zza("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(pkg)));
                    }
                }

                measurement.zzay().zzc().zza("Debug-level message logging enabled");
                // C and D are only compared and logged; a mismatch, for example C 5 against D 4,
                // logs both numbers and start-up still continues.
                if (measurement.C != measurement.D.get()) {
                    measurement.zzay().zzd().zzc("Not all components initialized", measurement.C, measurement.D.get());
                }
                // x becomes true only after every component above is built and started, and before
                // zzH receives the zzgu's g.
                measurement.x = true;
                measurement.zzH(startup.g);
                break;

            case 1: // zact
                zact client = (zact)target;
                zak response = (zak)argument;
                Api.AbstractClientBuilder<? extends zae, SignInOptions> clientBuilder = zact.h;
                com.google.android.gms.common.ConnectionResult result = response.zaa();
                // A failed outer result goes straight to g.zae; a successful one needs a non-null
                // zav from zab(), or checkNotNull throws before any reporting.
                if (result.isSuccess()) {
                    zav validations = Preconditions.checkNotNull(response.zab());
                    com.google.android.gms.common.ConnectionResult vResult = validations.zaa();
                    if (!vResult.isSuccess()) {
                        String strVal = String.valueOf(vResult);
                        // The new Exception is only there so Log.wtf records a stack trace for
                        // this case.
                        Exception ex = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(strVal), ex);
                        // On this early return the disconnect is done here, so f is disconnected
                        // on every path that ends without an exception.
                        client.g.zae(vResult);
                        client.f.disconnect();
                        return;
                    }
                    // Success passes the zav's zab() value and the client's d to g.zaf.
                    client.g.zaf(validations.zab(), client.d);
                } else {
                    client.g.zae(result);
                }
                client.f.disconnect();
                break;

            case 16: // i_2
                // This constructor swaps the fields: target holds the Callable and argument the
                // i_2. The call's value goes to b; any Exception goes to a as is, and any other
                // Throwable, such as an Error, is wrapped in a RuntimeException, so a only ever
                // receives an Exception.
                try {
                    ((com.google.android.gms.tasks.i_2)argument).b(((Callable)target).call());
                } catch (Exception e) {
                    ((com.google.android.gms.tasks.i_2)argument).a(e);
                } catch (Throwable e) {
                    ((com.google.android.gms.tasks.i_2)argument).a(new RuntimeException(e));
                }
                break;

            case 12: // zzkt
                zzkt service = (zzkt)target;
                zzku config = (zzku)argument;
                // Same build-then-store pattern as the zzfr case: k is set first, then each helper
                // is built, initialized with zzX, and stored in c, i, f, h and e, with d last.
                service.zzaz().zzg();
                service.k = new zzez(service);

                upload.UploadStore subHelper = new upload.UploadStore(service);
                subHelper.zzX();
                service.c = subHelper;
                // Runs after c is stored; a null a makes checkNotNull throw here, before the later
                // helpers are built and before m is set.
                service.zzg().b = Preconditions.checkNotNull(service.a);

                com.google.android.gms.measurement.internal.zzjo diffHelper = new com.google.android.gms.measurement.internal.zzjo(service);
                diffHelper.zzX();
                service.i = diffHelper;

                upload.UploadScheduler alarmHelper = new upload.UploadScheduler(service);
                alarmHelper.zzX();
                service.f = alarmHelper;

                UploadUriHelper uriHelper = new UploadUriHelper(service);
                uriHelper.zzX();
                service.h = uriHelper;

                com.google.android.gms.measurement.internal.zzkf broadcastManager = new com.google.android.gms.measurement.internal.zzkf(service);
                broadcastManager.zzX();
                service.e = broadcastManager;

                service.d = new UploadDispatcher(service);

                // As with C and D above, a mismatch between q and r is only logged, for example 6
                // against 5, and set-up continues.
                if (service.q != service.r) {
                    service.zzay().zzd().zzc("Not all upload components initialized", service.q, service.r);
                }
                // m turns true only after every helper is in place, and zzS runs last.
                service.m = true;
                service.zzS();
                break;

            case 3: // zzats
                break;

            case 2: // zzajp
                // put may block. If interrupted, the thread's interrupt flag is set again, because
                // catching InterruptedException clears it and later code on this thread could
                // otherwise miss the interrupt.
                try {
                    ((zzajp)target).b.put((zzakd)argument);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;

            case 5: // t0_2
                // The argument's c field is cleared to null before the target's components are
                // visited.
                r0_2 renderArgs = (r0_2)argument;
                Object surface = renderArgs.c;
                if (surface != null) {
                    renderArgs.c = null;
                }
                // The size is read once, and zzi is called on the value at each position from 0 to
                // size minus 1.
                int count = ((t0_2)target).n.size();
                for (int idx = 0; idx < count; idx++) {
                    ((zzayn)((t0_2)target).n.valueAt(idx)).zzi();
                }
                break;

            case 7: // zzcic
                zzcic video = (zzcic)target;
                MediaPlayer player = (MediaPlayer)argument;
                Map meta = zzcic.q;
                // Track metadata is gathered only when the zzbjc.zzbD flag read through zzay.zzc()
                // is true and both video.a and the player are non-null; otherwise only the zzf
                // call at the end runs.
                if ((Boolean) zzay.zzc().zzb(zzbjc.zzbD) && video.a != null && player != null) {
                    MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
                    if (tracks != null) {
                        // Keys go into one HashMap across all tracks, so with two video tracks the
                        // later track's values replace the earlier ones.
                        Map maps = new HashMap();
                        for (MediaPlayer.TrackInfo trackInfo : tracks) {
                            if (trackInfo == null) continue;
                            int type = trackInfo.getTrackType();
                            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                                MediaFormat fmt = trackInfo.getFormat();
                                if (fmt != null) {
                                    if (fmt.containsKey("frame-rate")) {
                                        // MediaFormat.getFloat throws ClassCastException when the
                                        // value was stored as an integer, so the integer is read
                                        // instead: a stored 30 gives "30", a stored float 29.97
                                        // gives "29.97".
                                        try {
                                            maps.put("frameRate", String.valueOf(fmt.getFloat("frame-rate")));
                                        } catch (ClassCastException e) {
                                            maps.put("frameRate", String.valueOf(fmt.getInteger("frame-rate")));
                                        }
                                    }
                                    if (fmt.containsKey("bitrate")) {
                                        // The bitrate is also kept in video.p, and the map holds
                                        // that same value as a string.
                                        video.p = Integer.valueOf(fmt.getInteger("bitrate"));
                                        maps.put("bitRate", String.valueOf(video.p));
                                    }
                                    if (fmt.containsKey("width") && fmt.containsKey("height")) {
                                        // Both keys are required; 1920 and 1080 give "1920x1080".
                                        maps.put("resolution", fmt.getInteger("width") + "x" + fmt.getInteger("height"));
                                    }
                                    if (fmt.containsKey("mime")) maps.put("videoMime", fmt.getString("mime"));
                                    // The codecs-string key is only read on API level 30 (R) and
                                    // above; older devices report mime types only.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && fmt.containsKey("codecs-string")) {
                                        maps.put("videoCodec", fmt.getString("codecs-string"));
                                    }
                                }
                            } else if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                                MediaFormat fmt = trackInfo.getFormat();
                                if (fmt != null) {
                                    if (fmt.containsKey("mime")) maps.put("audioMime", fmt.getString("mime"));
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && fmt.containsKey("codecs-string")) {
                                        maps.put("audioCodec", fmt.getString("codecs-string"));
                                    }
                                }
                            }
                        }
                        // No event is sent when no track added a key, including when every track
                        // was null or had no format.
                        if (!maps.isEmpty()) {
                            video.a.zzd("onMetadataEvent", maps);
                        }
                    }
                }
                // Runs whether or not metadata was gathered, as long as the target's n is set.
                zzcid evt = ((zzcic)target).n;
                if (evt != null) {
                    evt.zzf();
                }
                break;

            // The WebView is the zzflv's d field as it was when the task was built, not as it is
            // now.
            case 8: // zzflv
                ((WebView)argument).destroy();
                break;

            case 13: // ContinuationListener
                // A canceled source task calls c on the result task and never runs the
                // continuation.
                if (((Task)argument).isCanceled()) {
                    ((ContinuationListener)target).resultTask.c();
                    return;
                }
                Object continuationResult;
                // Catches are ordered from the narrower RuntimeExecutionException to Exception;
                // Errors are not caught and leave run.
                try {
                    continuationResult = ((Continuation)((ContinuationListener)target).continuation).then((Task)argument);
                } catch (com.google.android.gms.tasks.RuntimeExecutionException e) {
                    // One level is unwrapped: an Exception cause is passed to a in place of the
                    // wrapper, while a cause that is not an Exception, or no cause at all, sends
                    // the wrapper itself.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener)target).resultTask.a((Exception)e.getCause());
                    } else {
                        ((ContinuationListener)target).resultTask.a(e);
                    }
                    return;
                } catch (Exception e) {
                    ((ContinuationListener)target).resultTask.a(e);
                    return;
                }
                ((ContinuationListener)target).resultTask.b(continuationResult);
                break;

            case 10: // zzhx
                zzhx propertyManager = (zzhx)target;
                Bundle bundle = (Bundle)argument;
                // zzg and zza run before the bundle is checked. A null bundle, or a missing or
                // empty name, makes the Preconditions calls throw before anything is logged or
                // passed on.
                propertyManager.zzg();
                propertyManager.zza();
                Preconditions.checkNotNull(bundle);
                String n = Preconditions.checkNotEmpty(bundle.getString("name"));
                // When zzt.zzJ() is false, the case logs and returns without building anything.
                if (!propertyManager.zzt.zzJ()) {
                    propertyManager.zzt.zzay().zzj().zza("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                zzkw redundantCheck = new zzkw(n, 0L, null, "");
                zzaw captureMeta;
                try {
                    // An IllegalArgumentException from R ends the case silently, so no zzac is
                    // built and zzE is not called.
                    captureMeta = propertyManager.zzt.zzv().R(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true, true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // Bundle getters give defaults for missing keys: null strings, 0 for longs and
                // false for active. A bundle without time_to_live therefore passes 0.
                zzac historyRef = new zzac(bundle.getString("app_id"), "", redundantCheck, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), captureMeta);
                propertyManager.zzt.zzt().zzE(historyRef);
                break;

            case 6: // zzbbk
                ((zzbbk)target).b.zzn((zzasw)argument);
                break;

            case 14: // e_2
                // Same locking as case 15, but onComplete receives the Task itself, whatever its
                // outcome.
                synchronized (((com.google.android.gms.tasks.e_2)target).b) {
                    OnCompleteListener cl = ((com.google.android.gms.tasks.e_2)target).c;
                    if (cl != null) {
                        cl.onComplete((Task)argument);
                    }
                    return;
                }

            case 11: // zzhx
                zzhx tracker = (zzhx)target;
                zzcf logCollector = (zzcf)argument;
                com.google.android.gms.measurement.internal.e_2 metricBridge = tracker.zzt.zzu();
                zzpa.zzc();
                Long sessionKey = null;
                // sessionKey stays null unless zzs(null, zzdu.zzau) is true, ANALYTICS_STORAGE
                // consent is granted, g of the current time is false, and the stored n value is
                // nonzero.
                if (metricBridge.zzt.zzf().zzs(null, zzdu.zzau)) {
                    if (!metricBridge.zzt.zzm().c().zzi(zzah.ANALYTICS_STORAGE)) {
                        metricBridge.zzt.zzay().zzl().zza("Analytics storage consent denied; will not get session id");
                    } else if (!metricBridge.zzt.zzm().g(metricBridge.zzt.zzav().currentTimeMillis()) && metricBridge.zzt.zzm().n.zza() != 0) {
                        sessionKey = metricBridge.zzt.zzm().n.zza();
                    }
                } else {
                    metricBridge.zzt.zzay().zzl().zza("getSessionId has been disabled.");
                }

                // With a value, zzU receives the collector and the value and the case returns; in
                // every other case the collector gets zze(null).
                if (sessionKey != null) {
                    tracker.zzt.zzv().zzU(logCollector, sessionKey);
                    return;
                }
                try {
                    // A RemoteException from zze is logged with the message and exception and not
                    // rethrown.
                    logCollector.zze(null);
                } catch (RemoteException e) {
                    tracker.zzt.zzay().zzd().zzb("getSessionId failed with exception", e);
                }
                break;
        }
    }

    /**
     * Code 0 pairs a zzr with the zzh to deliver.
     */
    public TaskRunnable(zzr tracker, zzh hit) {
        this.taskType = 0;
        this.target = tracker;
        this.argument = hit;
    }

    /**
     * Code 14 pairs an e_2 with the Task handed to its onComplete listener.
     */
    public TaskRunnable(com.google.android.gms.tasks.e_2 task, Task taskObj) {
        this.taskType = 14;
        this.target = task;
        this.argument = taskObj;
    }

    /**
     * Code 12 keeps the zzku, but the case only casts it.
     */
    public TaskRunnable(zzkt service, zzku version) {
        this.taskType = 12;
        this.target = service;
        this.argument = version;
    }

    /**
     * Code 10 takes the Bundle that case 10 reads name, app_id and timing values from.
     */
    public TaskRunnable(zzhx manager, Bundle bundled) {
        this.taskType = 10;
        this.target = manager;
        this.argument = bundled;
    }

    public TaskRunnable(zzbbk target, zzasw argument) {
        this.taskType = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 9 takes the zzgu whose f field seeds the zzdy and whose g field goes to zzH.
     */
    public TaskRunnable(zzfr target, zzgu argument) {
        this.taskType = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The fields are assigned crosswise here: argument gets the i_2 and target the Callable,
     * matching the casts in case 16.
     */
    public TaskRunnable(com.google.android.gms.tasks.i_2 target, Callable callable) {
        this.taskType = 16;
        this.argument = target;
        this.target = callable;
    }

    /**
     * Code 1 takes the zak whose ConnectionResult and zav decide between zae and zaf.
     */
    public TaskRunnable(zact target, zak argument) {
        this.taskType = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 2 queues the zzakd into the zzajp's b when run.
     */
    public TaskRunnable(zzajp target, zzakd argument) {
        this.taskType = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 11 takes the zzcf that receives either the session value or zze(null).
     */
    public TaskRunnable(zzhx manager, zzcf cf) {
        this.taskType = 11;
        this.target = manager;
        this.argument = cf;
    }

    /**
     * Code 15 pairs a g_2 with the Task whose result goes to onSuccess.
     */
    public TaskRunnable(com.google.android.gms.tasks.g_2 evt, Task task) {
        this.taskType = 15;
        this.target = evt;
        this.argument = task;
    }

    /**
     * Code 4 stores the zzats, but only the zzauq is used when run.
     */
    public TaskRunnable(zzats far, zzauq presenter) {
        this.taskType = 4;
        this.target = far;
        this.argument = presenter;
    }

    /**
     * Code 5 takes the r0_2 whose c field is cleared before zzi is called on the t0_2's values.
     */
    public TaskRunnable(t0_2 adapter, r0_2 holder) {
        this.taskType = 5;
        this.target = adapter;
        this.argument = holder;
    }

    /**
     * The WebView is read from script.d now, when the task is built; a later change to d does not
     * affect which WebView is destroyed.
     */
    public TaskRunnable(zzflv script) {
        this.taskType = 8;
        this.target = script;
        this.argument = script.d;
    }

    /**
     * Code 7 takes the MediaPlayer whose track formats are read.
     */
    public TaskRunnable(zzcic session, MediaPlayer player) {
        this.taskType = 7;
        this.target = session;
        this.argument = player;
    }

    /**
     * Code 3 matches the case that returns at once, so the string is kept but never read.
     */
    public TaskRunnable(zzats target, String argument) {
        this.taskType = 3;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Code 13 takes the source Task that is passed to the continuation's then.
     */
    public TaskRunnable(ContinuationListener task, Task taskObj) {
        this.taskType = 13;
        this.target = task;
        this.argument = taskObj;
    }
}
