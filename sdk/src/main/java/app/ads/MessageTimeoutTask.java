/*
 * Runs when the wait for a loaded message expires. Under the owner's lock it checks the request's
 * zze() state, and unless that state is -1 or 1 it calls zzg on the request. It then schedules the
 * listener's zzc on zzchc.zze and logs a rejection.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbsr;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzchc;

import java.util.concurrent.ExecutorService;

public final class MessageTimeoutTask implements Runnable {
    public final zzbtv request;
    public final zzbtw owner;
    public final zzbsr listener;

    public MessageTimeoutTask(zzbtw owner, zzbtv request, zzbsr listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Locking owner.a makes the state check and zzg a single step relative to other code that
        // locks the same object.
        synchronized (this.owner.a) {
            if (this.request.zze() != -1 && this.request.zze() != 1) {
                this.request.zzg();
                ExecutorService executor = zzchc.zze;
                zzbsr listener = this.listener;
                // zzc is handed to the executor rather than called here, so it runs on an executor
                // thread and not inside this task.
                executor.execute(() -> listener.zzc());
                zze.zza("Could not receive loaded message in a timely manner. Rejecting.");
            }
        }
    }
}
