package app.measurement;

/**
 * Holds the lite schema and, when it can be loaded, the full one.
 */
public final class ExtensionSchemas
{
  public static final ExtensionSchema LITE = new LiteExtensionSchema();
  public static final ExtensionSchema FULL;

  static
  {
    // Stays null when the full protobuf runtime is not on the classpath.
    ExtensionSchema schema = null;
    try
    {
      // Loaded by reflection so the full runtime stays optional; any failure leaves FULL as null.
      schema = (ExtensionSchema)Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
    }
    catch (Exception e)
    {
    }
    FULL = schema;
  }
}
