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
	public static WeakReference<TCCActionBarActivity> activityRef;
	
	/**
	 * The Constructor.
	 *
	 * @param activity the activity
	 */
	public TCCAsyncTaskLoader(TCCActionBarActivity activity) {
		super(activity);
		
		// activityRef is static, so every loader instance shares one reference. The last
		// constructed or changed loader decides what getActivity returns for all of them.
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
