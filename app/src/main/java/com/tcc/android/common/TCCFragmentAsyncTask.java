package com.tcc.android.common;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * TCCAsyncTask started by a fragment: the activity is the fragment's current one, so it is null
 * once the fragment has been detached.
 *
 * @param <E> The result class.
 */
public abstract class TCCFragmentAsyncTask<E> extends TCCAsyncTask<E> {

    /** The fragment that started the task. */
    public final Fragment fragment;

    /**
     * The fragment must be attached, because the url code is read from its activity.
     */
    public TCCFragmentAsyncTask(Fragment fragment) {
        // The activity is read once here. getActivity below reads it again each time.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public FragmentActivity getActivity() {
        // This is the fragment's current host, not the one the task started with, so a recreated
        // activity is seen. It is null after detach.
        return fragment.getActivity();
    }

    @Override
    public boolean checkActivity() {
        // False once the fragment is detached. Callers test this before touching the UI.
        return getActivity() != null;
    }

    public Bundle getArguments() {
        return fragment.getArguments();
    }

    /**
     * The load is over: a pull-to-refresh spinner stops.
     */
    @Override
    public void onPostExecute(E result) {
        super.onPostExecute(result);
        // Only a TCCFragment has a refresh spinner; other fragments are left alone.
        if (fragment instanceof TCCFragment)
            ((TCCFragment<?>) fragment).setRefreshing(false);
    }

    /**
     * Resources of the activity the task started with, still usable after the fragment is
     * detached.
     */
    public Resources getResources() {
        return activity.getResources();
    }
}
