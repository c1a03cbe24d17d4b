// Stand-in for the ad SDK's allocator: hands out 65536-byte blocks and reuses released ones.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

public class zzwi {
    private final ArrayDeque<zzwb> free = new ArrayDeque<>();
    public int allocated;

    public synchronized zzwb zzb() {
        allocated++;
        zzwb block = free.poll();
        return block != null ? block : new zzwb(new byte[65536]);
    }

    public synchronized void zzc(zzwb block) {
        allocated--;
        free.push(block);
    }
}
