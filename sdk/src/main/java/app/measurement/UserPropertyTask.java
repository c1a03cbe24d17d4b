/*
 * Either reads or writes user properties on the zzef service's g, with the kind set by the
 * constructor: kind 0 queries and kind 1 sets. The value field holds the receiver for a query and
 * the property value for a set, so a() and b() must cast it according to kind. b() calls zze(null)
 * on the receiver only for the query, since the setter has no receiver.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

public final class UserPropertyTask extends com.google.android.gms.internal.measurement.f_2
{
  public final int kind;
  public final zzef service;
  public final String appId;
  public final String name;
  public final Object value;
  public final boolean flag;

  public UserPropertyTask(zzef service, String appId, String name, Object value, boolean flag)
  {
    super(service, true);
    this.kind = 1;
    this.service = service;
    this.appId = appId;
    this.name = name;
    this.value = value;
    this.flag = flag;
  }

  public UserPropertyTask(zzef service, String appId, String name, boolean flag, zzbz receiver)
  {
    super(service, true);
    this.kind = 0;
    this.service = service;
    this.appId = appId;
    this.name = name;
    this.flag = flag;
    this.value = receiver;
  }

  public final void a()
    throws RemoteException
  {
    switch (this.kind)
    {
    case 0:
      Preconditions.checkNotNull(this.service.g).getUserProperties(this.appId, this.name, this.flag, (zzbz)this.value);
      return;
    default:
      // The value is wrapped with ObjectWrapper before sending, and the inherited field a is
      // passed along.
      Preconditions.checkNotNull(this.service.g).setUserProperty(this.appId, this.name, ObjectWrapper.wrap(this.value), this.flag, this.a);
      return;
    }
  }

  public void b()
  {
    switch (this.kind)
    {
    case 0:
      ((zzbz)this.value).zze(null);
      return;
    default:
      return;
    }
  }
}
