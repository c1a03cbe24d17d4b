/*
 * On any change notification, calls zzib.zzd and ignores selfChange; with no Handler, it runs on
 * the delivering thread.
 */
package app.measurement;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.zzib;

public final class ConfigReloadObserver extends ContentObserver {

 public ConfigReloadObserver() {
  super(null);
 }

 @Override
 public final void onChange(boolean selfChange) {
  zzib.zzd();
 }
}
