package app.measurement;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

/**
 * Queued client call; kind decides both the action and how owner, data and argument are cast, so
 * each constructor must keep these fields in step.
 */
public final class ActivityTask extends com.google.android.gms.internal.measurement.f_2
{
  public final int kind;
  public final Object owner;
  public final Object data;
  public final Object argument;

  public ActivityTask(ActivityLifecycleHolder paramActivityLifecycleHolder, Activity paramActivity, zzbz paramzzbz)
  {
    super(paramActivityLifecycleHolder.service, true);
    this.kind = 4;
    this.owner = paramActivityLifecycleHolder;
    this.data = paramActivity;
    this.argument = paramzzbz;
  }

  public ActivityTask(ActivityLifecycleHolder paramActivityLifecycleHolder, Bundle paramBundle, Activity paramActivity)
  {
    super(paramActivityLifecycleHolder.service, true);
    this.kind = 3;
    this.owner = paramActivityLifecycleHolder;
    this.data = paramBundle;
    this.argument = paramActivity;
  }

  public ActivityTask(zzef paramzzef, Bundle paramBundle, zzbz paramzzbz)
  {
    super(paramzzef, true);
    this.kind = 1;
    this.owner = paramzzef;
    this.data = paramBundle;
    this.argument = paramzzbz;
  }

  public ActivityTask(zzef paramzzef, String paramString, zzbz paramzzbz)
  {
    super(paramzzef, true);
    this.kind = 2;
    this.owner = paramzzef;
    this.data = paramString;
    this.argument = paramzzbz;
  }

  public ActivityTask(zzef paramzzef, String paramString, Object paramObject)
  {
    // Unlike the other kinds, this one passes false to the base constructor.
    super(paramzzef, false);
    this.kind = 0;
    this.owner = paramzzef;
    this.data = paramString;
    this.argument = paramObject;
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
      Bundle localBundle = null;
      // A null saved state stays null; otherwise a fresh Bundle is passed, empty when the key is
      // absent or not a Bundle.
      if ((Bundle)this.data != null)
      {
        localBundle = new Bundle();
        if (((Bundle)this.data).containsKey("com.google.app_measurement.screen_service"))
        {
          Object localObject = ((Bundle)this.data).get("com.google.app_measurement.screen_service");
          if ((localObject instanceof Bundle))
            localBundle.putBundle("com.google.app_measurement.screen_service", (Bundle)localObject);
        }
      }
      Preconditions.checkNotNull(((ActivityLifecycleHolder)this.owner).service.g).onActivityCreated(ObjectWrapper.wrap((Activity)this.argument), localBundle, this.b);
      return;
    }
    // Kind 4 reports the saved instance state of an activity.
    default:
      Preconditions.checkNotNull(((ActivityLifecycleHolder)this.owner).service.g).onActivitySaveInstanceState(ObjectWrapper.wrap((Activity)this.data), (zzbz)this.argument, this.b);
      return;
    }
  }

  /**
   * Only kinds 1 and 2 answer a receiver with null on failure; kind 4 also holds a receiver but is
   * not answered.
   */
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
