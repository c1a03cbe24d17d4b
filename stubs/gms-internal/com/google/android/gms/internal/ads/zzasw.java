// Stand-in for an ad SDK player value.
package com.google.android.gms.internal.ads;

public class zzasw {
}
