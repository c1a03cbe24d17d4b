/*
 * Extension handling that accepts only zzkc messages; its reader and writer read the message's zza
 * field and then raise a NullPointerException through throw null.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkc;
import com.google.android.gms.internal.measurement.zzlm;

public final class LiteExtensionSchema extends ExtensionSchema
{
  public final com.google.android.gms.internal.measurement.x_2 getReader(Object message)
  {
    // The cast runs first, so a message that is not a zzkc throws ClassCastException instead.
    com.google.android.gms.internal.measurement.x_2 extensions = ((zzkc)message).zza;
    // Unsupported here: always throws.
    throw null;
  }

  public final void writeTo(Object message)
  {
    com.google.android.gms.internal.measurement.x_2 extensions = ((zzkc)message).zza;
    // Unsupported here: always throws.
    throw null;
  }

  public final boolean supportsMessage(zzlm message)
  {
    return message instanceof zzkc;
  }
}
