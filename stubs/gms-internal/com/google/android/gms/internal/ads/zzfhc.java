// Stand-in for an ad SDK singleton.
package com.google.android.gms.internal.ads;

public class zzfhc {
}
