// Stand-in for an ad SDK renderer.
package com.google.android.gms.internal.ads;

public interface zzayn {
    void zzi();
}
