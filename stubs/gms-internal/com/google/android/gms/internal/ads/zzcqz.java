// Stand-in for an ad SDK module.
package com.google.android.gms.internal.ads;

public class zzcqz {
}
