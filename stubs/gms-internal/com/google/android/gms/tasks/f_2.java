// Stand-in for the Play services failure listener holder.
package com.google.android.gms.tasks;

public final class f_2 {
    public final Object b = new Object();
    public OnFailureListener c;

    public f_2(OnFailureListener listener) {
        this.c = listener;
    }
}
