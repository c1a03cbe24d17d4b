// Stand-in for the ad SDK's message channel.
package com.google.android.gms.internal.ads;

public class zzbtw {
    public final Object a = new Object();
}
