package app.measurement;

import com.google.android.gms.internal.measurement.zzkc;
import com.google.android.gms.internal.measurement.zzlm;

/**
 * Extension schema for zzkc messages.
 */
public final class LiteExtensionSchema extends ExtensionSchema
{
  public final com.google.android.gms.internal.measurement.x_2 getReader(Object paramObject)
  {
    // The cast fails for non-zzkc arguments before the throw.
    com.google.android.gms.internal.measurement.x_2 localExtensions = ((zzkc)paramObject).zza;
    // Unsupported here: always throws.
    throw null;
  }

  public final void writeTo(Object paramObject)
  {
    com.google.android.gms.internal.measurement.x_2 localExtensions = ((zzkc)paramObject).zza;
    // Unsupported here: always throws.
    throw null;
  }

  public final boolean supportsMessage(zzlm paramzzlm)
  {
    // Only zzkc messages carry extensions here.
    return paramzzlm instanceof zzkc;
  }
}
