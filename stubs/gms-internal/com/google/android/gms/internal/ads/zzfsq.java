// Stand-in for the ad SDK's toString helper: Name{value, value}.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzfsq {
    private final String name;
    private final List<Object> values = new ArrayList<>();

    public zzfsq(String name) {
        this.name = name;
    }

    public zzfsq zza(Object value) {
        values.add(value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            text.append(i == 0 ? "" : ", ").append(values.get(i));
        }
        return text.append('}').toString();
    }
}
