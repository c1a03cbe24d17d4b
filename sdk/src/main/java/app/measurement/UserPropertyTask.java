package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

/**
 * kind 0 reads user properties into the zzbz held in value; kind 1 sets the property with value as
 * its payload.
 */
public final class UserPropertyTask extends com.google.android.gms.internal.measurement.f_2
{
  public final int kind;
  public final zzef service;
  public final String appId;
  public final String name;
  public final Object value;
  public final boolean flag;

  public UserPropertyTask(zzef paramzzef, String paramString1, String paramString2, Object paramObject, boolean paramBoolean)
  {
    super(paramzzef, true);
    this.kind = 1;
    this.service = paramzzef;
    this.appId = paramString1;
    this.name = paramString2;
    this.value = paramObject;
    this.flag = paramBoolean;
  }

  public UserPropertyTask(zzef paramzzef, String paramString1, String paramString2, boolean paramBoolean, zzbz paramzzbz)
  {
    super(paramzzef, true);
    this.kind = 0;
    this.service = paramzzef;
    this.appId = paramString1;
    this.name = paramString2;
    this.flag = paramBoolean;
    // In this form value holds the zzbz receiver.
    this.value = paramzzbz;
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
      // The value is wrapped so any object type can cross the service boundary.
      Preconditions.checkNotNull(this.service.g).setUserProperty(this.appId, this.name, ObjectWrapper.wrap(this.value), this.flag, this.a);
      return;
    }
  }

  /**
   * Only the read has a receiver to answer with null; a failed set is dropped.
   */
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
