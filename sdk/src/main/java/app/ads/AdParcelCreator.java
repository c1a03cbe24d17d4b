/*
 * Rebuilds zzadl objects from a Parcel and allocates typed zzadl arrays, as Android's
 * Parcelable.Creator contract requires.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzadl;

public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new zzadl(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzadl[size];
    }
}
