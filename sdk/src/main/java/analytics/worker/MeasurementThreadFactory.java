/*
 * Names each new thread measurement-N from one static counter shared by every factory, so numbers
 * keep rising across pool restarts.
 */
package analytics.worker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class MeasurementThreadFactory implements ThreadFactory {
    public static final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        // The first thread gets 1, and atomic increments never repeat a number.
        int number = threadCount.incrementAndGet();
        StringBuilder sb = new StringBuilder();
        sb.append("measurement-");
        sb.append(number);
        return new MeasurementThread(runnable, sb.toString());
    }
}
