// Stand-in for the Play services Api descriptor.
package com.google.android.gms.common.api;

public final class Api {
    public abstract static class AbstractClientBuilder<T, O> {
    }
}
