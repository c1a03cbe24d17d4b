package analytics.worker;

public final class MeasurementThread extends Thread {
    public MeasurementThread(Runnable runnable, String str) {
        super(runnable, str);
    }

    @Override
    public final void run() {
        // Priority 10 is Android's background level, keeping this work below UI threads.
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
