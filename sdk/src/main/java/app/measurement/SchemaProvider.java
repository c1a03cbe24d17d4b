package app.measurement;

/**
 * Marker for the classes that supply message schemas.
 */
public interface SchemaProvider {
}
