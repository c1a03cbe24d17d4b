// Stand-in for the ad SDK's ad size.
package com.google.android.gms.internal.ads;

import android.content.Context;
import java.util.List;

public class zzfej {
    public int zzc;
    public int zzf;

    public static zzfej zza(Context context, List sizes) {
        return new zzfej();
    }
}
