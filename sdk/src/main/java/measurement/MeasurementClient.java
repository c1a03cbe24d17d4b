package measurement;

/**
 * The measurement client a flush job runs against.
 */
public class MeasurementClient {
    public final Scheduler scheduler = new Scheduler();

    public void zzaw() {
    }

    /**
     * Returns the same Scheduler on every call, the one made with the client.
     */
    public Scheduler zzaz() {
        return scheduler;
    }

    public static class Scheduler {
        public void zzp(Runnable job) {
        }
    }
}
