// Stand-in for the ad SDK's older allocation.
package com.google.android.gms.internal.ads;

public class zzazj {
}
