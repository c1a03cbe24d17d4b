/*
 * Forwards one client setting to the zzef service's g, with the kind fixed by which constructor
 * ran: a consent Bundle, an event interceptor to install, or an event listener to unregister. The
 * single value field holds whichever object was passed, and a() casts it back by kind. This class
 * does not override b(), unlike the receiver-based tasks.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzef;

public final class ClientCallbackTask extends com.google.android.gms.internal.measurement.f_2
{
  public final int kind;
  public final zzef service;
  public final Object value;

  public ClientCallbackTask(zzef service, Bundle consent)
  {
    super(service, true);
    this.kind = 0;
    this.service = service;
    this.value = consent;
  }

  public ClientCallbackTask(zzef service, EventInterceptorProxy interceptor)
  {
    super(service, true);
    this.kind = 1;
    this.service = service;
    this.value = interceptor;
  }

  public ClientCallbackTask(zzef service, EventListenerProxy listener)
  {
    super(service, true);
    this.kind = 2;
    this.service = service;
    this.value = listener;
  }

  public final void a()
    throws RemoteException
  {
    switch (this.kind)
    {
    case 0:
      // Only the consent call also passes the inherited field a.
      Preconditions.checkNotNull(this.service.g).setConsent((Bundle)this.value, this.a);
      return;
    case 1:
      Preconditions.checkNotNull(this.service.g).setEventInterceptor((EventInterceptorProxy)this.value);
      return;
    default:
      Preconditions.checkNotNull(this.service.g).unregisterOnMeasurementEventListener((EventListenerProxy)this.value);
      return;
    }
  }
}
