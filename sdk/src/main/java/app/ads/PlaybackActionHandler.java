/*
 * Reads the "action" entry from the map and calls zzbn on the view for "pause" or zzbo for
 * "resume"; other or missing values do nothing.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.zzbpu;
import com.google.android.gms.internal.ads.zzcmp;

import java.util.Map;

public final class PlaybackActionHandler implements zzbpu {
   @Override
   public final void zza(Object adView, Map map) {
      zzl view = (zzcmp)adView;
      String action = (String)map.get("action");
      if ("pause".equals(action)) {
         view.zzbn();
      } else if ("resume".equals(action)) {
         view.zzbo();
      }

   }
}
