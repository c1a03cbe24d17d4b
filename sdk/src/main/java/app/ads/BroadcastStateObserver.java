package app.ads;

import android.os.Handler;

/**
 * Handles broadcasts on its own handler's thread.
 */
public abstract class BroadcastStateObserver {
    /**
     * Fixed at construction; the same handler serves every broadcast.
     */
    public final Handler handler;

    protected BroadcastStateObserver(Handler handler) {
        this.handler = handler;
    }

    public abstract void handleBroadcast();
}
