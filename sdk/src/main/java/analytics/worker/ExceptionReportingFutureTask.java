/*
 * FutureTask for MeasurementExecutor jobs. When a job throws, the error goes to the tracker's e
 * handler if one is set, or is logged under the GAv4 tag otherwise. It is then still recorded, so
 * get() throws ExecutionException.
 */
package analytics.worker;

import android.util.Log;

import java.util.concurrent.FutureTask;

public final class ExceptionReportingFutureTask extends FutureTask {
    public final MeasurementExecutor executor;

    public ExceptionReportingFutureTask(MeasurementExecutor executor, Runnable runnable, Object result) {
        super(runnable, result);
        this.executor = executor;
    }

    @Override
    public final void setException(Throwable error) {
        Thread.UncaughtExceptionHandler exceptionHandler = this.executor.tracker.e;
        if (exceptionHandler != null) {
            exceptionHandler.uncaughtException(Thread.currentThread(), error);
        } else if (Log.isLoggable("GAv4", Log.ERROR)) {
            StringBuilder sb = new StringBuilder();
            sb.append("MeasurementExecutor: job failed with ");
            sb.append(error);
            Log.e("GAv4", sb.toString());
        }
        // Recording the error completes the future; skipping this call would leave get() waiting.
        super.setException(error);
    }
}
