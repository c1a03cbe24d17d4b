/*
 * zza accepts only types 0 through 4, one more than ShortTypeFilter; INSTANCE is one shared
 * filter.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgri;

public final class ValidTypeFilter implements zzgri {
   public static final zzgri INSTANCE = new ValidTypeFilter();

   @Override
   public final boolean zza(int type) {
      if (type != 0 && type != 1 && type != 2) {
         return type == 3 || type == 4;
      }
      return true;
   }
}
