/*
 * Runs one call against a zzef service, either directly or through an ActivityLifecycleHolder's
 * service, with the kind fixed by which constructor ran. All five constructors share the owner,
 * data and argument slots, so a() must cast them by kind: kinds 0–2 read owner as zzef, and kinds
 * 3 and 4 read it as ActivityLifecycleHolder. Every branch passes the target's g through
 * Preconditions.checkNotNull before calling it. b() calls zze(null) on the receiver for kinds 1
 * and 2 only.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

public final class ActivityTask extends com.google.android.gms.internal.measurement.f_2
{
  /**
   * Meaning of each value: 0 is the health log, 1 performAction, 2 getMaxUserProperties, 3
   * activity created and 4 save instance state.
   */
  public final int kind;
  public final Object owner;
  public final Object data;
  public final Object argument;

  public ActivityTask(ActivityLifecycleHolder holder, Activity activity, zzbz receiver)
  {
    super(holder.service, true);
    this.kind = 4;
    this.owner = holder;
    this.data = activity;
    this.argument = receiver;
  }

  public ActivityTask(ActivityLifecycleHolder holder, Bundle savedState, Activity activity)
  {
    super(holder.service, true);
    this.kind = 3;
    this.owner = holder;
    this.data = savedState;
    this.argument = activity;
  }

  public ActivityTask(zzef service, Bundle bundle, zzbz receiver)
  {
    super(service, true);
    this.kind = 1;
    this.owner = service;
    this.data = bundle;
    this.argument = receiver;
  }

  public ActivityTask(zzef service, String origin, zzbz receiver)
  {
    super(service, true);
    this.kind = 2;
    this.owner = service;
    this.data = origin;
    this.argument = receiver;
  }

  /**
   * Only kind 0 passes false to the superclass.
   */
  public ActivityTask(zzef service, String message, Object argument)
  {
    super(service, false);
    this.kind = 0;
    this.owner = service;
    this.data = message;
    this.argument = argument;
  }

  public final void a()
    throws RemoteException
  {
    switch (this.kind)
    {
    case 0:
      Preconditions.checkNotNull(((zzef)this.owner).g).logHealthData(5, (String)this.data, ObjectWrapper.wrap(this.argument), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
      return;
    case 1:
      Preconditions.checkNotNull(((zzef)this.owner).g).performAction((Bundle)this.data, (zzbz)this.argument, this.a);
      return;
    case 2:
      Preconditions.checkNotNull(((zzef)this.owner).g).getMaxUserProperties((String)this.data, (zzbz)this.argument);
      return;
    case 3:
    {
      // Only the screen service entry of the saved state is passed on.
      Bundle screenState = null;
      // A null saved state is forwarded as null. A non-null one becomes a fresh Bundle that stays
      // empty unless the screen_service entry exists and is itself a Bundle; for example, a String
      // stored under that key is dropped.
      if (this.data != null)
      {
        screenState = new Bundle();
        if (((Bundle)this.data).containsKey("com.google.app_measurement.screen_service"))
        {
          Object screenService = ((Bundle)this.data).get("com.google.app_measurement.screen_service");
          if ((screenService instanceof Bundle))
            screenState.putBundle("com.google.app_measurement.screen_service", (Bundle)screenService);
        }
      }
      Preconditions.checkNotNull(((ActivityLifecycleHolder)this.owner).service.g).onActivityCreated(ObjectWrapper.wrap((Activity)this.argument), screenState, this.b);
      return;
    }
    default:
      // Kind 4: here data is the Activity and argument the receiver, swapped relative to kind 3.
      Preconditions.checkNotNull(((ActivityLifecycleHolder)this.owner).service.g).onActivitySaveInstanceState(ObjectWrapper.wrap((Activity)this.data), (zzbz)this.argument, this.b);
      return;
    }
  }

  public void b()
  {
    switch (this.kind)
    {
    case 1:
      ((zzbz)this.argument).zze(null);
      return;
    case 2:
      ((zzbz)this.argument).zze(null);
      return;
    default:
      return;
    }
  }
}
