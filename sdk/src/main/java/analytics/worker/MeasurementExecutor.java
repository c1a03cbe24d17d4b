/*
 * Runs jobs one at a time, in submission order, on a single thread with an unbounded queue. After
 * a minute idle the thread exits, and the factory later makes a new, renumbered one.
 */
package analytics.worker;

import com.google.android.gms.analytics.zzr;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MeasurementExecutor extends ThreadPoolExecutor {
    public final zzr tracker;

    public MeasurementExecutor(zzr tracker) {
        super(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.tracker = tracker;
        setThreadFactory(new MeasurementThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    /**
     * Only submit() goes through here; execute() runs the Runnable without this wrapper.
     */
    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object result) {
        return new ExceptionReportingFutureTask(this, runnable, result);
    }
}
