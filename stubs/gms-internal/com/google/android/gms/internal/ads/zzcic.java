// Stand-in for the ad SDK's video view.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.HashMap;

public class zzcic {
    public zzcid n;
    public static final Map q = new HashMap();
    public zzcgy a;
    public Integer p;
}
