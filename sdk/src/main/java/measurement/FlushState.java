package measurement;

/**
 * A pending flush: scheduledTime is 0 when nothing is scheduled.
 */
public class FlushState {
    public long scheduledTime;

    /**
     * The body is empty, so a call changes nothing, scheduledTime included.
     */
    public void runScheduled() {
    }
}
