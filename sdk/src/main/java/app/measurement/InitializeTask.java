package app.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzfj;

/**
 * Connects to the measurement client and initializes it with the context, optional identifiers and
 * parameters.
 */
public final class InitializeTask extends com.google.android.gms.internal.measurement.f_2
{
  public final zzef service;
  public final String origin;
  public final String name;
  public final Context context;
  public final Bundle params;

  public InitializeTask(zzef paramzzef, String paramString1, String paramString2, Context paramContext, Bundle paramBundle)
  {
    super(paramzzef, true);
    this.service = paramzzef;
    this.origin = paramString1;
    this.name = paramString2;
    this.context = paramContext;
    this.params = paramBundle;
  }

  public final void a()
  {
    try
    {
      String str1;
      String str2;
      String str3;
      // The name, origin and tag are sent only when c() accepts the pair; otherwise all three are
      // null.
      if (this.service.c(this.origin, this.name))
      {
        str1 = this.name;
        str2 = this.origin;
        str3 = this.service.a;
      }
      else
      {
        str1 = null;
        str2 = str1;
        str3 = str2;
      }
      Preconditions.checkNotNull(this.context);
      // Stored on the service so later tasks can reach the client; a null result aborts with only
      // a warning.
      this.service.g = this.service.zzf(this.context, true);
      if (this.service.g == null)
      {
        Log.w(this.service.a, "Failed to connect to measurement client.");
        return;
      }
      int i = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
      int j = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
      // Passes the higher of the local and remote module versions, and flags when the local one is
      // newer.
      int k = Math.max(i, j);
      boolean bool;
      if (j < i)
        bool = true;
      else
        bool = false;
      zzcl localzzcl = new zzcl(74029L, k, bool, str3, str2, str1, this.params, zzfj.zza(this.context));
      Preconditions.checkNotNull(this.service.g).initialize(ObjectWrapper.wrap(this.context), localzzcl, this.a);
      return;
    }
    catch (Exception localException)
    {
      // Any failure, including a null context, is reported through the service instead of being
      // thrown.
      this.service.a(localException, true, false);
    }
  }
}
