// Stand-in for the Play services completion listener holder.
package com.google.android.gms.tasks;

public final class e_2<TResult> {
    public final Object b = new Object();
    public OnCompleteListener<TResult> c;

    public e_2(OnCompleteListener<TResult> listener) {
        this.c = listener;
    }
}
