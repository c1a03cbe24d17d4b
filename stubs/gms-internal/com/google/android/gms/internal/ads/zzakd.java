// Stand-in for an ad SDK network request.
package com.google.android.gms.internal.ads;

public class zzakd {
}
