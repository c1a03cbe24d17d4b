/*
 * Abstract base for extension handling on messages; LiteExtensionSchema implements it and accepts
 * only zzkc messages.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzlm;

public abstract class ExtensionSchema
{
  public abstract com.google.android.gms.internal.measurement.x_2 getReader(Object message);

  public abstract void writeTo(Object message);

  public abstract boolean supportsMessage(zzlm message);
}
