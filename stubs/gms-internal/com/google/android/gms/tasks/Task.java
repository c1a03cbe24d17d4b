// Stand-in for the Play services Task.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Declares only six methods, where the public Play services Task also has isComplete,
 * isSuccessful, addOnCompleteListener, continueWith and more.
 */
public abstract class Task<TResult> {
    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);
}
