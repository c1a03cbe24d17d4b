package com.tcc.android.common;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Base fragment that loads its content with a TCCFragmentAsyncTask.
 *
 * @param <T> The class of the loaded content.
 */
public abstract class TCCFragment<T> extends Fragment {

    /** The last task started by refresh; weak, so a finished task can be collected. */
    public WeakReference<TCCFragmentAsyncTask<T>> asyncTaskWeakRef;

    /** True while the fragment is the page shown by its pager. */
    public boolean focused = false;

    /**
     * Reloads the content; forced is true for a reload asked by the user or on first show.
     */
    public abstract void refresh(boolean forced);

    public void refresh() {
        refresh(false);
    }

    public void forceRefresh() {
        refresh(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses add their items in onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    /**
     * The layouts hold no pull-to-refresh view, so there is nothing to enable; progress is shown
     * by the adapters' loading row.
     */
    public void enableRefresh(boolean enabled) {
    }

    /**
     * See enableRefresh: no pull-to-refresh spinner to stop.
     */
    public void setRefreshing(boolean refreshing) {
    }

    public TCCFragmentAsyncTask<T> getAsyncTaskWeakRef() {
        return asyncTaskWeakRef != null ? asyncTaskWeakRef.get() : null;
    }

    public void setAsyncTaskWeakRef(TCCFragmentAsyncTask<T> task) {
        asyncTaskWeakRef = new WeakReference<>(task);
    }

    /**
     * True while the last task is still alive and not FINISHED.
     */
    public boolean isAsyncTaskPendingOrRunning() {
        TCCFragmentAsyncTask<T> task = getAsyncTaskWeakRef();
        return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setIsFocused(boolean focused) {
        this.focused = focused;
    }
}
