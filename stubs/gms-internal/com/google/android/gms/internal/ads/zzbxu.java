// Stand-in for the ad SDK's overlay opener.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzbxu {
    public Context a;
}
