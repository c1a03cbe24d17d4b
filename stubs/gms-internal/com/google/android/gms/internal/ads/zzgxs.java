// Stand-in for the ad SDK's set-provider builder.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class zzgxs {
    private final List<zzgxv> singles = new ArrayList<>();
    private final List<zzgxv> sets = new ArrayList<>();

    public void zza(zzgxv setProvider) {
        sets.add(setProvider);
    }

    public void zzb(zzgxv provider) {
        singles.add(provider);
    }

    /**
     * Elements are not null-checked and the set stays mutable here, unlike the imitated set
     * factory.
     */
    public zzgxv zzc() {
        return () -> {
            Set all = new HashSet();
            for (zzgxv provider : singles) {
                all.add(provider.zzb());
            }
            for (zzgxv provider : sets) {
                all.addAll((Set) provider.zzb());
            }
            return all;
        };
    }
}
