// Stand-in for the script engine's log sink.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzs {
    void zza(int level, String message, List<String> args, boolean primary, boolean secondary);
}
