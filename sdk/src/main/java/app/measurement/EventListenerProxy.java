package app.measurement;

/**
 * Carries an app's event listener across the service boundary.
 */
public class EventListenerProxy {
}
