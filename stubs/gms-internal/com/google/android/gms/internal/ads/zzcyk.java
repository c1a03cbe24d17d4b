// Stand-in for the ad SDK's banner renderer.
package com.google.android.gms.internal.ads;

public class zzcyk extends zzcxc {
}
