// Stand-in for the ad SDK's renderer component.
package com.google.android.gms.internal.ads;

public interface zzcyl {
    zzcxc zza();
}
