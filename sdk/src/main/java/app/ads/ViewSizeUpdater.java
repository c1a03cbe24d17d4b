/*
 * Runnable that passes a width and height captured at construction to the owner's zzcid listener
 * n, read when run executes; if n is null at that moment, nothing happens.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcic;
import com.google.android.gms.internal.ads.zzcid;

public final class ViewSizeUpdater implements Runnable {
    public final zzcic owner;

    public final int width;
    public final int height;

    public ViewSizeUpdater(zzcic owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        zzcid listener = this.owner.n;
        if (listener != null) {
            listener.zzj(this.width, this.height);
        }
    }
}
