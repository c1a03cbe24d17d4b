/*
 * Implements a two-argument getValue function: the key text is looked up through the resolver, and
 * the second argument serves as the fallback when the lookup finds nothing.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzo;

import java.util.List;

public final class GetValueFunction extends zzai
{
  public final zzo resolver;

  public GetValueFunction(zzo resolver)
  {
    super("getValue");
    this.resolver = resolver;
  }

  public final zzap zza(zzg scope, List list)
  {
    zzh.zzh("getValue", 2, list);
    zzap key = scope.zzb((zzap)list.get(0));
    zzap result = scope.zzb((zzap)list.get(1));
    String keyText = key.zzi();
    String value = this.resolver.zza(keyText);
    // A null lookup returns the second argument as scope.zzb gave it; otherwise the found string
    // is wrapped in a zzat.
    if (value != null)
      result = new zzat(value);
    return result;
  }
}
