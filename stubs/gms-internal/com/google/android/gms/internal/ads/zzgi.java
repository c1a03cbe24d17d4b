// Stand-in for the ad SDK's decoder input buffer.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public class zzgi {
    public final zzgf zza = new zzgf();
    public ByteBuffer zzb;
    public ByteBuffer zze;

    public boolean zzk() {
        return false;
    }

    public boolean zze() {
        return false;
    }

    /** Makes room for length more bytes, keeping what was written. */
    public void zzi(int length) {
        if (zzb == null) {
            zzb = ByteBuffer.allocate(length);
        } else if (zzb.remaining() < length) {
            ByteBuffer bigger = ByteBuffer.allocate(zzb.position() + length);
            zzb.flip();
            bigger.put(zzb);
            zzb = bigger;
        }
    }
}
