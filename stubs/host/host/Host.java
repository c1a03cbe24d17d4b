// Stand-in for the phone that hosts the app: what the device does around it (runs its main loop while
// the app loads, shows the screen, reads what is on it), for the start and the tests under Robolectric.
package host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import static org.robolectric.Shadows.shadowOf;

public class Host {

    /** Installs the content providers that the manifest declares, as the phone does when the app starts. */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null)
            for (ProviderInfo provider : info.providers)
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
    }

    /** Installs the phone's calendar provider (com.android.calendar). */
    public static void installCalendar() {
        Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY);
    }

    /**
     * Runs the syncs the app asked for with ContentResolver.requestSync, as the phone's sync manager does:
     * binds the app's sync adapter service (intent action android.content.SyncAdapter), starts the sync of
     * each account with pending requests as the system and waits until it has finished. Requests still
     * pending for one account are run once, with the extras of the latest. Returns how many syncs ran.
     */
    @SuppressWarnings("unchecked")
    public static int runSyncs(String authority) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(context.getPackageName());
        Class<Service> type = (Class<Service>) Class.forName(context.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(type, bind).create().get().onBind(bind));
        int ran = 0;
        for (Account account : AccountManager.get(context).getAccounts()) {
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
            if (status.syncRequests == 0)
                continue;
            status.syncRequests = 0;
            AtomicBoolean finished = new AtomicBoolean();
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                adapter.startSync(new ISyncContext.Stub() {
                    public void sendHeartbeat() {
                    }

                    // The SyncResult is ignored, so a sync that reports errors still counts as run
                    // and is never retried, unlike the phone's sync manager, which reschedules a
                    // sync after soft errors.
                    public void onFinished(SyncResult result) {
                        finished.set(true);
                    }
                }, authority, account, status.syncExtras);
            } finally {
                ShadowBinder.setCallingUid(Process.myUid());
            }
            if (!runUntil(finished::get))
                throw new AssertionError("sync of " + account + " did not finish");
            ran++;
        }
        return ran;
    }

    /** Runs the main loop (background loads post their results to it) until done, or 20 s pass. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        return runUntil(done, 20000);
    }

    public static boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main loop and its clock, past the image loader's batch delay, until the view shows a picture. */
    public static boolean runUntilDrawn(ImageView view) throws InterruptedException {
        return runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return view.getDrawable() != null;
        });
    }

    /** Holds the app's loads while a screen opens and is left, then lets them end on the detached pages; false when they don't end. */
    public static boolean endLoadsAfter(Runnable openAndLeave) throws InterruptedException {
        CountDownLatch left = new CountDownLatch(1), loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { left.await(); } catch (InterruptedException e) { } });
        try {
            openAndLeave.run();
            AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        } finally {
            left.countDown();
        }
        boolean ended = loaded.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return ended;
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on top, as the user does; false when none is shown. */
    public static boolean tapDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing())
            return false;
        System.out.println("Dialog: " + shadowOf(dialog).getMessage() + " -> " + dialog.getButton(button).getText());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the view as the screen shows it into a PNG file (needs Robolectric's native graphics). */
    public static void screenshot(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
