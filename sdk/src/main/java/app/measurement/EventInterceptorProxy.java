package app.measurement;

/**
 * Carries an app's event interceptor across the service boundary.
 */
public class EventInterceptorProxy {
}
