// Stand-in for the ad SDK's service registry.
package com.google.android.gms.ads.internal;

import android.content.Context;

public class zzt {
    public static final Contexts contexts = new Contexts();
    public static final Errors errors = new Errors();

    public static void zzp() {
    }

    public static void zzi() {
    }

    public static Contexts zzb() {
        return contexts;
    }

    public static Errors zzo() {
        return errors;
    }

    public static class Contexts {
        public Context context;

        public Context zzb() {
            return context;
        }
    }

    public static class Errors {
        public void zzt(Throwable error, String where) {
        }
    }
}
