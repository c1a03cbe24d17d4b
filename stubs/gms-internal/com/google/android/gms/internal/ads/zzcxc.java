// Stand-in for the ad SDK's renderer.
package com.google.android.gms.internal.ads;

public class zzcxc {
}
