// Stand-in for the ad SDK's provision check.
package com.google.android.gms.internal.ads;

import java.util.Objects;

public class zzgxq {
    public static void zzb(Object value) {
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    }
}
