package app.measurement;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

// Mode 0 sets the value on a copy of the target, any other mode on the target itself.
public final class ObjectPropertySetter implements ValueApplier {
  public final int mode;
  public final zzg target;
  public final String key;

  public ObjectPropertySetter(zzg target, String key, int mode) {
    this.mode = mode;
    // Both branches store the same fields; mode only matters in apply.
    if (mode != 1) {
      this.target = target;
      this.key = key;
      return;
    }
    this.target = target;
    this.key = key;
  }

  /**
   * Mode 0 sets key on the result of target.zza() and returns it; other modes set key on target
   * and return target.
   */
  @Override
  public final zzg apply(zzap value) {
    switch (mode) {
      case 0:
      zzg copy = target.zza();
      copy.zzf(key, value);
      return copy;
      default:
      target.zze(key, value);
      return target;
    }
  }
}
