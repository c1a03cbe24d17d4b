package com.tcc.android.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tcc.android.tmw.R;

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

    /** The pull-to-refresh view of the layout, when it has one. */
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Reloads the content; forced is true for a reload asked by the user or on first show.
     */
    public abstract void refresh(boolean forced);

    /**
     * Having no argument lets this serve as SwipeRefreshLayout's OnRefreshListener through
     * this::refresh.
     */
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
     * Pulling the list down reloads it without the loading row: refresh(false).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        // Layouts without R.id.swipe_refresh leave swipeRefresh null. enableRefresh and
        // setRefreshing then do nothing.
        if (swipeRefresh != null)
            swipeRefresh.setOnRefreshListener(this::refresh);
    }

    public void enableRefresh(boolean enabled) {
        if (swipeRefresh != null)
            swipeRefresh.setEnabled(enabled);
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(refreshing);
    }

    public TCCFragmentAsyncTask<T> getAsyncTaskWeakRef() {
        return asyncTaskWeakRef != null ? asyncTaskWeakRef.get() : null;
    }

    public void setAsyncTaskWeakRef(TCCFragmentAsyncTask<T> task) {
        // Replaces the reference only; the previous task is not cancelled and keeps running.
        asyncTaskWeakRef = new WeakReference<>(task);
    }

    /**
     * True while the last task is still alive and not FINISHED.
     */
    public boolean isAsyncTaskPendingOrRunning() {
        TCCFragmentAsyncTask<T> task = getAsyncTaskWeakRef();
        // A task that has already been collected counts as not running, so a new one may be
        // started.
        return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setIsFocused(boolean focused) {
        this.focused = focused;
    }
}
