package app.measurement;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzo;

import java.util.List;

/**
 * Script function getValue(key, default): looks key up in the resolver and returns the result as a
 * string, or default when absent.
 */
public final class GetValueFunction extends zzai
{
  public final zzo resolver;

  public GetValueFunction(zzo paramzzo)
  {
    super("getValue");
    this.resolver = paramzzo;
  }

  public final zzap zza(zzg paramzzg, List paramList)
  {
    // Requires exactly two arguments.
    zzh.zzh("getValue", 2, paramList);
    // Both arguments are evaluated before the lookup.
    zzap localzzap1 = paramzzg.zzb((zzap)paramList.get(0));
    zzap localzzap2 = paramzzg.zzb((zzap)paramList.get(1));
    String str1 = localzzap1.zzi();
    String str2 = this.resolver.zza(str1);
    if (str2 != null)
      localzzap2 = new zzat(str2);
    return localzzap2;
  }
}
