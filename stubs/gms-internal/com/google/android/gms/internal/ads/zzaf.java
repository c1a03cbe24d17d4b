// Stand-in for the ad SDK's media format.
package com.google.android.gms.internal.ads;

public class zzaf {
    public Object zzp;
}
