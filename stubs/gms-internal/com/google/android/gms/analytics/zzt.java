// Stand-in for Google Analytics' hit transport.
package com.google.android.gms.analytics;

import android.net.Uri;

public interface zzt {
    Uri zzb();

    void zze(zzh hit);
}
