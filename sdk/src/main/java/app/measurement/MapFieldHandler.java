package app.measurement;

/**
 * Map field schema of the lite runtime.
 */
public class MapFieldHandler {
    /**
     * Holds no state; the constructor does nothing.
     */
    public MapFieldHandler() {
    }
}
