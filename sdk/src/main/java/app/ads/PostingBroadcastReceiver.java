/*
 * Forwards each received broadcast by posting handleBroadcast to the observer's handler, so that
 * work runs on the handler's thread instead of inside onReceive; the context and intent are not
 * passed on.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PostingBroadcastReceiver extends BroadcastReceiver {
    public final BroadcastStateObserver observer;

    public PostingBroadcastReceiver(BroadcastStateObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BroadcastStateObserver observer = this.observer;
        observer.handler.post(() -> observer.handleBroadcast());
    }
}
