/*
 * Sends one of three receiver-based queries to the zzef service's g, picked by the kind given at
 * construction: 0 is getCachedAppInstanceId, 1 is getCurrentScreenName and anything else is
 * getAppInstanceId. b() calls zze(null) on the receiver whatever the kind, so every branch there
 * behaves the same.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

public final class AppIdTask extends com.google.android.gms.internal.measurement.f_2
{
  public final int kind;
  public final zzef service;
  public final zzbz receiver;

  public AppIdTask(zzef service, zzbz receiver, int kind)
  {
    super(service, true);
    this.kind = kind;
    this.service = service;
    this.receiver = receiver;
  }

  public final void a()
    throws RemoteException
  {
    switch (this.kind)
    {
    case 0:
      Preconditions.checkNotNull(this.service.g).getCachedAppInstanceId(this.receiver);
      return;
    case 1:
      Preconditions.checkNotNull(this.service.g).getCurrentScreenName(this.receiver);
      return;
    // Any kind other than 0 or 1, negatives included, lands here.
    default:
      Preconditions.checkNotNull(this.service.g).getAppInstanceId(this.receiver);
      return;
    }
  }

  public final void b()
  {
    switch (this.kind)
    {
    case 0:
      this.receiver.zze(null);
      return;
    case 1:
      this.receiver.zze(null);
      return;
    default:
      this.receiver.zze(null);
      return;
    }
  }
}
