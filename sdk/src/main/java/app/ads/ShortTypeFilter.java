/*
 * zza accepts only types 0, 1, 2 and 3; INSTANCE is one shared filter.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgri;

public final class ShortTypeFilter implements zzgri {
   public static final zzgri INSTANCE = new ShortTypeFilter();

   @Override
   public final boolean zza(int type) {
      return type == 0 || type == 1 || type == 2 || type == 3;
   }
}
