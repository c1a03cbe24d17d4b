/*
 * At class load, fullSchema is built reflectively from the full protobuf runtime's map-field
 * schema, and it is null if that class cannot be loaded or instantiated. liteSchema is always a
 * plain MapFieldHandler.
 */
package app.measurement;

public final class MapFieldSchemas {
    public static final MapFieldHandler fullSchema;
    public static final MapFieldHandler liteSchema;

    static {
        MapFieldHandler schema = null;
        try {
            schema = (MapFieldHandler) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // full protobuf runtime not present
        }
        fullSchema = schema;
        liteSchema = new MapFieldHandler();
    }
}
