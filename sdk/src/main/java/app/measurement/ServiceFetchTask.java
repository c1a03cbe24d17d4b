/*
 * Sends one of four receiver-based queries to the zzef service's g, chosen by the kind passed in:
 * 0 is getGmpAppId, 1 generateEventId, 2 getCurrentScreenClass and any other value getSessionId.
 * b() calls zze(null) on the receiver for every kind, so all its branches behave alike.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

public final class ServiceFetchTask extends com.google.android.gms.internal.measurement.f_2
{
  public final int kind;
  public final zzef service;
  public final zzbz receiver;

  public ServiceFetchTask(zzef service, zzbz receiver, int kind)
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
      Preconditions.checkNotNull(this.service.g).getGmpAppId(this.receiver);
      return;
    case 1:
      Preconditions.checkNotNull(this.service.g).generateEventId(this.receiver);
      return;
    case 2:
      Preconditions.checkNotNull(this.service.g).getCurrentScreenClass(this.receiver);
      return;
    // Catches every kind outside 0–2, negatives included.
    default:
      Preconditions.checkNotNull(this.service.g).getSessionId(this.receiver);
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
    case 2:
      this.receiver.zze(null);
      return;
    default:
      this.receiver.zze(null);
      return;
    }
  }
}
