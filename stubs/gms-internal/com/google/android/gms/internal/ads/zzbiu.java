// Stand-in for an ad SDK flag: its value is what the flag store answers.
package com.google.android.gms.internal.ads;

public class zzbiu {
    public Object value;

    public zzbiu(Object value) {
        this.value = value;
    }
}
