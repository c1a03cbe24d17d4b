// Stand-in for an ad SDK field.
package com.google.android.gms.internal.ads;

public class zzfib {
}
