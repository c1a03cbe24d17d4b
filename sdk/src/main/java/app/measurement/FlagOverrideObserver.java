/*
 * On any change notification, sets the shared flag zzha.a to true; nothing here clears it.
 */
package app.measurement;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.zzha;

public final class FlagOverrideObserver extends ContentObserver {
  public FlagOverrideObserver() {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    zzha.a.set(true);
  }
}
