// Stand-in for the ad SDK's content fetch task.
package com.google.android.gms.internal.ads;

import android.view.View;
import app.ads.ContentScanResult;

public class zzbcp {
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public int k;
    public int l;
    public boolean o;
    public String m;
    public Store d = new Store();

    public ContentScanResult a(View view, zzbcf data) {
        return new ContentScanResult(0, 0);
    }

    public static class Store {
        public boolean zzd(zzbcf data) {
            return false;
        }

        public void zzb(zzbcf data) {
        }
    }
}
