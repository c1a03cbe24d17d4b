// Stand-in for an ad SDK parcelable.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class zzadl {
    public zzadl(Parcel parcel) {
    }
}
