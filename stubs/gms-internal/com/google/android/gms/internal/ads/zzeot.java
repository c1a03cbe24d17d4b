// Stand-in for an ad SDK event.
package com.google.android.gms.internal.ads;

public class zzeot {
}
