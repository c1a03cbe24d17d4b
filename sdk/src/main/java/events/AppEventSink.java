package events;

/**
 * Receives the measurement events an app intercepts.
 */
public interface AppEventSink {
}
