// Stand-in for an ad SDK key source.
package com.google.android.gms.internal.ads;

public class zzgpc {
}
