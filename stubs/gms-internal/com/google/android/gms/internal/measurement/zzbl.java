// Stand-in for the script engine's command names.
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD,
    APPLY,
    GET_PROPERTY,
    SET_PROPERTY
}
