// Stand-in for an ad SDK key parser.
package com.google.android.gms.internal.ads;

public class zzggz {
}
