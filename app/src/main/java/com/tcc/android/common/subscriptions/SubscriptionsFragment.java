/*
 * Shows a list of push-notification subscriptions loaded in the background, and lets the user
 * change which notification types each entry receives. On first creation an empty adapter is
 * attached, and a refresh starts an ItemsAsyncTask in "list" mode. That task reads the device
 * token, asks the backend for the current subscriptions and parses the available ones into the
 * list. Tapping an entry opens a multi-choice dialog, and OK starts a task in update mode that
 * sends subscribe and unsubscribe requests, then updates that entry. Both task kinds share the
 * fragment's adapter, items and recyclerView fields, and subclasses supply the category and the
 * dialog labels.
 */
package com.tcc.android.common.subscriptions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFirebaseUtil;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

import java.util.ArrayList;

public abstract class SubscriptionsFragment extends TCCFragment<ArrayList<TCCData>> implements TCCViewHolder.TCCViewHolderOnItemClick
{
	public static final int defaultIndex = 0;

	/**
	 * Category passed to the parser, which picks the Subscription kind and the request type from
	 * it.
	 */
	public abstract String getType ();
	/**
	 * Dialog labels for the types an entry offers; their order must match the indexes the dialog
	 * reports, since those indexes go to createTypesToSubscribe.
	 */
	public abstract CharSequence[] getItems (String[] typeAvailables);

	public SubscriptionsAdapter adapter;
	public RecyclerView recyclerView;
	/**
	 * Result of the last successful list load; the update task looks up its entry here by the
	 * clicked adapter position.
	 */
	public ArrayList<TCCData> items;

	// onActivityCreated
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		enableRefresh(true);

		// A null adapter means first creation: attach an empty one and start loading. After
		// recreation the existing adapter and its data are reattached to the new RecyclerView
		// without reloading.
		if (adapter == null)
		{
			adapter = new SubscriptionsAdapter();
			recyclerView.setAdapter(adapter);
			forceRefresh();
		}
		else
		{
			recyclerView.setAdapter(adapter);
		}
	}

	// onClick
	@Override
	public void onClick (View view, final int indexItem)
	{
		// Taps are ignored while any task is pending or running, so an update cannot overlap a
		// list load or another update.
		if (!isAsyncTaskPendingOrRunning())
		{
			final TCCData item = adapter.getItem(indexItem);
			// Only Subscription rows open the dialog; separator headings and other rows do
			// nothing.
			if (item instanceof Subscription)
			{
				final Subscription subscription = (Subscription) item;

				// Checked indexes, seeded from the entry's current selection and edited by the
				// listener below; they are only read on OK, so Cancel leaves the entry unchanged.
				final ArrayList<Integer> selected = subscription.getArrayListForDialog();

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.i18n_prefs_notif) + " " + subscription.getName());
				builder.setMultiChoiceItems(getItems(subscription.getTypes()), subscription.getBooleanForDialog(), new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick (DialogInterface dialog, int index, boolean isChecked)
					{
						if (isChecked)
						{
							selected.add(index);
						}
						else
						{
							if (selected.contains(index))
							{
								// The Integer cast makes remove drop the value, not the element at
								// that position; e.g. unchecking index 2 in [0, 2] leaves [0].
								selected.remove((Integer) index);
							}
						}
					}
				});

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick (DialogInterface dialog, int which)
					{
						// The task reads the returned array as types[0] to subscribe and types[1]
						// to unsubscribe, both comma-separated.
						setItems(subscription.createTypesToSubscribe(selected), indexItem);
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick (DialogInterface dialog, int which)
					{}
				});

				builder.create().show();
			}
		}
	}

	// onCreateOptionsMenu
	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		// Inflate the menu
		inflater.inflate(R.menu.notifiche, menu);
	}

	// onCreateView
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.default_list_fragment, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

		// The divider needs a context, so it is skipped when the fragment has no activity.
		if (getActivity() != null)
		{
			recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
		}

		recyclerView.setVerticalScrollBarEnabled(false);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
		case R.id.menu_help:
			// Opens the help page at its notifications anchor; the item still goes to the
			// superclass afterwards.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help) + "#notifications")));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// refresh
	@Override
	public void refresh (boolean showProgress)
	{
		// Any earlier task is cancelled before a new list load; the parser checks cancellation and
		// aborts mid-parse.
		if (getAsyncTaskWeakRef() != null)
		{
			getAsyncTaskWeakRef().cancel(true);
		}

		ItemsAsyncTask asyncTask = new ItemsAsyncTask(this, showProgress);
		setAsyncTaskWeakRef(asyncTask);
		asyncTask.execute();
	}

	// setItems
	private void setItems (String[] types, int indexItem)
	{
		// Unlike refresh, this does not cancel a running task; the update is simply dropped if one
		// is pending or running.
		if (!isAsyncTaskPendingOrRunning())
		{
			// The empty mode selects the update path in every task method.
			ItemsAsyncTask asyncTask = new ItemsAsyncTask(this, "", types, indexItem);
			setAsyncTaskWeakRef(asyncTask);
			asyncTask.execute();
		}
	}

	// ItemsAsyncTask
	public class ItemsAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>>
	{
		/**
		 * Whether a list load clears the list and shows a loading row first; always false for
		 * updates.
		 */
		public final boolean refresh;
		public String[] types;
		public Subscription subscription;

		/**
		 * "list" loads the subscriptions; any other value sends an update for the subscription
		 * field.
		 */
		public String mode = "";

		public ItemsAsyncTask (Fragment fragment, String mode, String[] types, int indexItem)
		{
			super(fragment);
			this.mode = mode;
			this.types = types;
			// The entry is resolved on the UI thread at construction, so the background step and
			// onPostExecute work on that object.
			this.subscription = (Subscription) items.get(indexItem);
			this.refresh = false;
		}

		public ItemsAsyncTask (Fragment fragment, boolean refresh)
		{
			super(fragment);
			this.mode = "list";
			this.refresh = refresh;
		}

		@Override
		public void onPreExecute ()
		{
			super.onPreExecute();

			// For an update with a loaded list, only the touched entry shows loading; for a list
			// load with refresh set, the list is replaced by a loading row and the pull-to-refresh
			// spinner is hidden.
			if (items != null && !mode.equals("list"))
			{
				subscription.isLoading(true);
				adapter.notifyDataSetChanged();
			}
			else
			{
				if (refresh)
				{
					adapter.removeAllItem();

					TCCFragment<?> fragment = (TCCFragment<?>) getFragment();
					if (fragment != null)
					{
						fragment.setRefreshing(false);
					}

					adapter.addLoading(getResources().getString(R.string.i18n_loading));
				}
			}
		}

		@Override
		public ArrayList<TCCData> doInBackground (String... params)
		{
			try
			{
				// Without an activity the token and backend calls cannot run, so the method falls
				// through and returns null.
				FragmentActivity activity = checkActivity() ? getFragment().getActivity() : null;
				if (activity != null)
				{
					// prova a registrare il device al FCM
					TCCFirebaseUtil.checkFCMRegistration(activity);

					boolean isOK = true;
					String urlCode = getResources().getString(R.string.url_code);
					String token = TCCFirebaseUtil.getStoredToken(activity);

					// With no stored token nothing is sent; a null result in list mode shows the
					// connection error.
					if ( token.isEmpty() )
						return null;

					if (mode.equals("list"))
					{
						// The types this token is already subscribed to become the selection the
						// parser matches against.
						ArrayList<String> types = TCCFirebaseUtil.listSubscriptionFromBackend(activity, urlCode, token);

						SubscriptionsParser parser = new SubscriptionsParser(this, getUrlCode(), types, getType());
						return parser.parse();
					}
					else
					{
						if (!mode.equals("list"))
						{
							// Subscribe first, then unsubscribe only if that succeeded; an empty
							// list skips its request and counts as success. Example: types {"a,b",
							// "c"} subscribes a,b, unsubscribes c, then records "a,b" as selected.
							if (!types[0].isEmpty())
							{
								isOK = TCCFirebaseUtil.sendSubscriptionToBackend(activity, urlCode, "subscribe", token, types[0]);
							}

							if (isOK)
							{
								if (!types[1].isEmpty())
								{
									isOK = TCCFirebaseUtil.sendSubscriptionToBackend(activity, urlCode, "unsubscribe", token, types[1]);
								}

								if (isOK)
								{
									// The entry's local selection is replaced only after both
									// calls succeed.
									subscription.setTypesSelected(types[0]);
								}
								else
								{
									throw new Exception("Error on subscription push notification");
								}
							}
							else
							{
								throw new Exception("Error on subscription push notification");
							}
						}

						// An empty, non-null list marks a finished update; onPostExecute does not
						// read it in this mode.
						return new ArrayList<TCCData>();
					}
				}
			}
			catch (Exception ex)
			{
				// Any failure, including a cancelled parse or a wrapped network or parse error, is
				// reported through the application and turned into a null result.
				if (getActivity() != null)
					((TCCApplication) getActivity().getApplication()).sendGAError(ex.getMessage(), false);
			}

			return null;
		}

		@Override
		public void onPostExecute (final ArrayList<TCCData> result)
		{
			super.onPostExecute(result);

			if (mode.equals("list"))
			{
				// On success a new adapter is built over the result; the click listener must be
				// set again because the old adapter is discarded.
				if (checkActivity() && result != null)
				{
					adapter.removeLoading();
					items = result;
					adapter = new SubscriptionsAdapter(result);
					adapter.setOnClickListner((SubscriptionsFragment) getFragment());

					recyclerView.setAdapter(adapter);
				}
				else
				{
					// A null result or a missing activity leaves the loading row in place, now
					// showing the connection error text.
					adapter.setLoadingText(getResources().getString(R.string.error_connection));
				}
			}
			else
			{
				// The entry's loading state is cleared whether or not the backend calls succeeded;
				// on failure it keeps its old selection.
				subscription.isLoading(false);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
