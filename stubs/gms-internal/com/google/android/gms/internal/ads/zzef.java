// Stand-in for the ad SDK's parsable byte array: a byte array with a read position and a limit.
package com.google.android.gms.internal.ads;

public class zzef {
    private byte[] data;
    private int position;
    private int limit;

    public zzef() {
        this.data = new byte[0];
    }

    public zzef(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Resets to limit bytes, growing the array when too small. */
    public void zzC(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.position = 0;
        this.limit = limit;
    }

    public void zzD(byte[] data, int limit) {
        this.data = data;
        this.position = 0;
        this.limit = limit;
    }

    public byte[] zzH() {
        return data;
    }

    public void zzF(int position) {
        this.position = position;
    }

    public void zzG(int count) {
        this.position += count;
    }

    public void zzB(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Big-endian unsigned 16 bits. */
    public int zzo() {
        int value = ((data[position] & 255) << 8) | (data[position + 1] & 255);
        position += 2;
        return value;
    }

    /** Big-endian 32 bits that must fit an int. */
    public int zzn() {
        int value = ((data[position] & 255) << 24) | ((data[position + 1] & 255) << 16)
                | ((data[position + 2] & 255) << 8) | (data[position + 3] & 255);
        position += 4;
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}
