// Stand-in for the ad SDK's loader.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;
import java.io.IOException;

public class t0_2 {
    public Callback e;
    public final SparseArray<zzayn> n = new SparseArray<>();

    public static class Callback {
        public void zzi(IOException error) {
        }
    }
}
