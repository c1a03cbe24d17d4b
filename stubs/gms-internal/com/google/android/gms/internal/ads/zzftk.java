// Stand-in for the ad SDK's splitter.
package com.google.android.gms.internal.ads;

public class zzftk {
}
