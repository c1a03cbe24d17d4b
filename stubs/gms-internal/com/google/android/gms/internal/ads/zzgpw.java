// Stand-in for the ad SDK's immutable byte string.
package com.google.android.gms.internal.ads;

public class zzgpw {
    private final byte[] bytes;

    public zzgpw(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int zzd() {
        return bytes.length;
    }

    public byte b(int index) {
        return bytes[index];
    }
}
