package com.tcc.android.common;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.tcc.android.tmw.R;

/**
 * TCC Extended AsyncTask
 * Provides extra information to the tcc generic asynctask like the url code.
 *
 * @param <E> The Class E.
 */
public abstract class TCCAsyncTask<E> extends AsyncTask<String, Integer, E>{
	
	/** The activity. */
	public FragmentActivity activity = null;
	
	/** The domain code. */
	public String urlCode = "";
	
	/**
	 * Instantiates a new tCC async task.
	 *
	 * @param ctx the ctx
	 */
	public TCCAsyncTask(FragmentActivity ctx) {
		activity = ctx;
		// The constructor needs a non-null activity because it reads R.string.url_code from its
		// resources.
		urlCode = ctx.getResources().getString(R.string.url_code);
	}

	/**
	 * Wrapper which handles InterruptedException.
	 *
	 * @param millis the millis
	 */
	public static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so that callers can still see the interruption.
			Thread.currentThread().interrupt(); 
		}
	}
	
	/**
	 * Check activity.
	 *
	 * @return true, if successful
	 */
	public boolean checkActivity() {
		return activity != null;
	}
	
	public FragmentActivity getActivity()  {
		return activity;
	}

	public String getUrlCode()  {
		return urlCode;
	}
}
