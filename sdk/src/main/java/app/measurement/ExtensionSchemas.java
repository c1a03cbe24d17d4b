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
    ExtensionSchema localExtensionSchema = null;
    try
    {
      // Loaded by reflection so the full runtime stays optional; any failure leaves FULL as null.
      localExtensionSchema = (ExtensionSchema)Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
    }
    catch (Exception localException)
    {
    }
    FULL = localExtensionSchema;
  }
}
