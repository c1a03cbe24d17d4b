package com.tcc.android.common;

import androidx.loader.content.AsyncTaskLoader;

import java.lang.ref.WeakReference;

/**
 * TCC Extended AsyncTaskLoader
 *
 * @param <E> the element type
 */
public abstract class TCCAsyncTaskLoader<E> extends AsyncTaskLoader<E> {

	/** The activity ref. */
	public WeakReference<TCCActionBarActivity> activityRef;
	
	/**
	 * The Constructor.
	 *
	 * @param activity the activity
	 */
	public TCCAsyncTaskLoader(TCCActionBarActivity activity) {
		super(activity);
		
		this.activityRef = new WeakReference<>(activity);
	}
	
	/**
	 * Updates the reference to a new activity.
	 *
	 * @param activity the activity
	 */
	public void changeActivity(TCCActionBarActivity activity) {
		this.activityRef = new WeakReference<>(activity);
	}
	
	/**
	 * Gets the activity.
	 *
	 * @return The activity.
	 */
	public TCCActionBarActivity getActivity() {
		// This returns null once the referenced activity has been garbage collected.
		return this.activityRef.get();
	}
}
