/*
 * Runnable that calls finish() on a stored BroadcastReceiver.PendingResult, so the broadcast can
 * be completed later from whichever thread runs it; a null result makes it a no-op.
 */
package analytics.worker;

import android.content.BroadcastReceiver;

public final class PendingResultFinisher implements Runnable {
    public final BroadcastReceiver.PendingResult pendingResult;

    public PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
