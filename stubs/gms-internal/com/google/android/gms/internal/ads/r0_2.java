// Stand-in for the ad SDK's renderer surface holder.
package com.google.android.gms.internal.ads;

public class r0_2 {
    public Object c;
}
