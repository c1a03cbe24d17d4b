/*
 * Connects the zzef service to the measurement client and sends it an initialize call carrying
 * version data and the given parameters. a() first decides whether origin, name and service.a are
 * sent, then stores the result of zzf in service.g. The other tasks in this package read service.g
 * through Preconditions.checkNotNull, which throws while it is still null. If zzf returns null,
 * the task logs a warning and stops. Any exception is handed to service.a(e, true, false).
 */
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

public final class InitializeTask extends com.google.android.gms.internal.measurement.f_2
{
  public final zzef service;
  public final String origin;
  public final String name;
  public final Context context;
  public final Bundle params;

  public InitializeTask(zzef service, String origin, String name, Context context, Bundle params)
  {
    super(service, true);
    this.service = service;
    this.origin = origin;
    this.name = name;
    this.context = context;
    this.params = params;
  }

  public final void a()
  {
    try
    {
      String sentName;
      String sentOrigin;
      String sentTag;
      // When c(origin, name) is false, the name, origin and tag are all sent as null.
      if (this.service.c(this.origin, this.name))
      {
        sentName = this.name;
        sentOrigin = this.origin;
        sentTag = this.service.a;
      }
      else
      {
        sentName = null;
        sentOrigin = sentName;
        sentTag = sentOrigin;
      }
      // A null context throws NullPointerException here, before any connection attempt, and ends
      // in the catch below.
      Preconditions.checkNotNull(this.context);
      this.service.g = this.service.zzf(this.context, true);
      if (this.service.g == null)
      {
        Log.w(this.service.a, "Failed to connect to measurement client.");
        return;
      }
      int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
      int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
      // Sends the higher of the two module versions and sets the flag only when the local one is
      // strictly newer: local 5 and remote 3 give version 5 with the flag true, and equal versions
      // give false.
      int version = Math.max(localVersion, remoteVersion);
      boolean localIsNewer;
      if (remoteVersion < localVersion)
        localIsNewer = true;
      else
        localIsNewer = false;
      zzcl initParams = new zzcl(74029L, version, localIsNewer, sentTag, sentOrigin, sentName, this.params, zzfj.zza(this.context));
      Preconditions.checkNotNull(this.service.g).initialize(ObjectWrapper.wrap(this.context), initParams, this.a);
      return;
    }
    catch (Exception e)
    {
      this.service.a(e, true, false);
    }
  }
}
