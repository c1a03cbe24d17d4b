// Stand-in for the Play services success listener holder.
package com.google.android.gms.tasks;

public final class g_2<TResult> {
    public final Object b = new Object();
    public OnSuccessListener<? super TResult> c;

    public g_2(OnSuccessListener<? super TResult> listener) {
        this.c = listener;
    }
}
