// Stand-in for the script engine's value resolver.
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza(String key);
}
