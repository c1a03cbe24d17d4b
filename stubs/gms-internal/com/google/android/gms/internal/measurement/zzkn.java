// Stand-in for protobuf's Internal helpers.
package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;

public final class zzkn {
    public static final Charset a = Charset.forName("UTF-8");

    public static int zzc(long l) {
        return (int) (l ^ (l >>> 32));
    }
}
