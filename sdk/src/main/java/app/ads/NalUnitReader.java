/*
 * Groups public state tied to one zzaap output: spsArray and ppsArray, a byte counter, three long
 * time fields, nalUnitType and two flags. The constructor sets output, creates both arrays empty
 * and clears hasOutputFormat.
 */
package app.ads;

import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzaah;
import com.google.android.gms.internal.ads.zzaap;

public final class NalUnitReader {
   public final zzaap output;
   public boolean hasOutputFormat;
   public final SparseArray ppsArray;
   public final SparseArray spsArray;
   public long bytesWritten;
   public boolean seenKeyframe;
   public long pesTimeUs;
   public long frameStartUs;
   public long lastSampleUs;
   public int nalUnitType;

   public NalUnitReader(zzaap output) {
      this.output = output;
      this.spsArray = new SparseArray();
      this.ppsArray = new SparseArray();
      byte[] buffer = new byte[128];
      new zzaah(buffer, 0, 0);
      this.hasOutputFormat = false;
   }
}
