/*
 * Each zza call returns a new array holding one fresh zzawm, so no instance is shared between
 * callers.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzauz;
import com.google.android.gms.internal.ads.zzavb;
import com.google.android.gms.internal.ads.zzawm;

public final class ExtractorsFactory implements zzavb {
   @Override
   public final zzauz[] zza() {
      return new zzauz[]{new zzawm()};
   }
}
