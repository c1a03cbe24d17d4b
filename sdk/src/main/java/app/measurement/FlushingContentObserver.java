/*
 * Forwards every change notification to the zzhf given at construction by calling its zzf;
 * selfChange is ignored.
 */
package app.measurement;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.zzhf;

public final class FlushingContentObserver extends ContentObserver {
  public final zzhf target;

  public FlushingContentObserver(zzhf target) {
    super(null);
    this.target = target;
  }

  @Override
  public final void onChange(boolean selfChange) {
    target.zzf();
  }
}
