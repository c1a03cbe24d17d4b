/*
 * Creates threads through the default thread factory and names them gads-1, gads-2 and so on; the
 * atomic counter keeps concurrent callers from getting the same number.
 */
package app.ads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GadsThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        thread.setName("gads-" + this.counter.getAndIncrement());
        return thread;
    }
}
