// Stand-in for protobuf's ProtobufList.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzkm extends List {
    void zzb();

    zzkm zzd(int capacity);
}
