/*
 * Shows either a paged list of tournaments grouped under season headers (when the "idt" argument
 * is empty) or the groups and rounds of one tournament (when it is not), fetched off the main
 * thread. refresh cancels any earlier load and starts a TorneiAsyncTask. That task parses in
 * doInBackground, then in onPostExecute turns the result into separator and data rows for the
 * shared adapter. The fragment and the task share adapter, lastHeader and currentOffset, so state
 * carries from one page to the next. The options menu clears stored tournaments, opens the device
 * calendar or the help page. A broadcast receiver, registered only between onResume and onPause,
 * redraws single rows after calendar sync events.
 */
package com.tcc.android.common.tccdb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCFragmentScroll;
import com.tcc.android.common.Util;
import com.tcc.android.common.calendar.CalendarSyncAdapter;
import com.tcc.android.common.data.SeparatorHeadline;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Gruppo;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.common.tccdb.parser.TorneiParser;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TorneiFragment extends TCCFragmentScroll<List<Torneo>> {

	/**
	 * Kept across view re-creation so a returning fragment can reattach it without reloading;
	 * replaced by a fresh adapter whenever a page at offset 0 arrives.
	 */
	public TorneiAdapter adapter;
	/**
	 * Title of the last separator row emitted; it persists across pages so a season or group that
	 * continues onto the next page gets no second header, and refresh clears it for offset 0.
	 */
	public String lastHeader = "";
	/**
	 * A round whose code equals this value gets an empty code instead of the composed uppercase
	 * label built in onPostExecute.
	 */
	public static final String CODICE_CHECK = "unico";

	public RecyclerView recyclerView;
	/**
	 * Offset of the last page that loaded successfully; onNext requests the page 20 rows further
	 * on.
	 */
	public int currentOffset = 0;

	/**
	 * Requires arguments holding an "idt" string; the empty string selects the paged tournament
	 * list, and any other value selects the single-tournament view.
	 */
	public final String getIdt() {
		return getArguments().getString("idt");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		enableRefresh(true);
		// The first time through, there is no adapter, so one is created and a load is forced;
		// when the view is rebuilt for a fragment that already has data, the same adapter is
		// rebound to the new activity and RecyclerView.
		if (adapter == null) {
			adapter = new TorneiAdapter(getActivity());
			recyclerView.setAdapter(adapter);
			// forcing first refresh
			forceRefresh();
		} else {
			// when returning back let's update the adapter
			adapter.setContext(getActivity());
			recyclerView.setAdapter(adapter);
		}
	}

	// A) ACTIONBAR OPTIONS MENU
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.tornei, menu);
		MenuItem removeItem = menu.findItem(R.id.menu_remove);
		if (removeItem != null) {
			// The remove action is made visible only in list mode, where stored tournaments shape
			// the list; otherwise it keeps the visibility the menu resource gives it.
			if (getIdt().trim().length() == 0) {
				removeItem.setVisible(true);
			}
		}

		MenuItem notifItem = menu.findItem(R.id.menu_notif);
		boolean notifOption = getResources().getInteger(R.integer.notif) > 0;
		boolean gpsAvaible = Util.isGooglePlayServicesAvailable(getContext());
		// Visibility follows the multilive flag only when the notif resource is positive and
		// Google Play services are present; otherwise the item stays as inflated.
		if (notifItem != null && gpsAvaible && notifOption) {
			boolean multilive = getResources().getBoolean(R.bool.multilive);
			notifItem.setVisible(multilive);
		}

		MenuItem calendarItem = menu.findItem(R.id.menu_calendar);
		if (calendarItem != null) {
			// Skipped before onActivityCreated has built an adapter; onResume and syncReceiver
			// call invalidateOptionsMenu so this is re-evaluated after calendar changes.
			if (adapter != null)
				calendarItem.setVisible(adapter.isCalendarIconVisile());
		}

        MenuItem helpItem = menu.findItem(R.id.menu_help);
        if (helpItem != null) {
            boolean tccPreferenceUpdateSync = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tccPreferenceUpdateSync", false);
            // Once help has been opened, the stored flag moves the help action from the bar into
            // the overflow menu.
            helpItem.setShowAsAction(tccPreferenceUpdateSync ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.default_list_fragment, container, false);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

		recyclerView = rootView.findViewById(R.id.recycler_view);
		recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
		// With no item animator, the single-row notifyItemChanged calls from syncReceiver redraw
		// in place without change animations.
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(linearLayoutManager);

		// Endless scrolling is wired only in list mode; the single-tournament view loads once.
		if (getIdt().equals(""))
			recyclerView.addOnScrollListener(new TCCRecyclerOnScrollListener(linearLayoutManager));

		setIsFocused(true);

		return rootView;
	}

	@Override
	public void onNext() {
		// Ignored while a load is pending or running, so a burst of scroll events starts only one
		// page request; e.g. after the page at offset 20 has loaded, the next request is for
		// offset 40.
		if (!isAsyncTaskPendingOrRunning()) {
			refresh(currentOffset + 20, false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Clears the stored tournaments preference, then forces a reload and tells the user the
		// change takes effect on the next update.
		if (item.getItemId() == R.id.menu_remove) {
			// clearing the tournaments stored in shared preferences
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("tccPreferenceTornei", "");
			editor.apply();
			// updating
			forceRefresh();
			Activity activity = getActivity();
            if (activity != null)
                Snackbar.make(activity.findViewById(R.id.pager), activity.getResources().getString(R.string.i18n_pre_next_update), Snackbar.LENGTH_LONG).show();
		}
		if (item.getItemId() == R.id.menu_calendar) {
			// get the current moment as working time
			Calendar calendar = new GregorianCalendar();
			// Builds a calendar content URI ending in "time/<current epoch millis>" so the
			// calendar app opens at the present moment.
			calendar.setTime(new Date());
			// preparing the intent to view specific time in Calendar
			long time = calendar.getTime().getTime();
			Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
			builder.appendPath("time");
			builder.appendPath(Long.toString(time));
			Intent intentCal = new Intent(Intent.ACTION_VIEW, builder.build());
			intentCal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// checking if Calendar is installed
			if (getActivity() != null) {
				// Starts the activity only if something on the device can handle the intent,
				// avoiding ActivityNotFoundException when no calendar app is installed.
				boolean isIntentSafe = getActivity().getPackageManager().queryIntentActivities(intentCal, 0).size() > 0;
                if (isIntentSafe) {
                    startActivity(intentCal);
                }
            }
		}
		if (item.getItemId() == R.id.menu_help) {
			// remembering that the help has been opened
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("tccPreferenceUpdateSync", true);
			editor.apply();
			// start browser
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.url_help) + "#calendar")
			);
			startActivity(browserIntent);
		}
		// Every branch falls through to super, so the result is the superclass's even for items
		// handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the receiver gets sync broadcasts only
		// while this fragment is resumed.
		if (getActivity() != null)
			getActivity().unregisterReceiver(syncReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null)
			getActivity().registerReceiver(syncReceiver, new IntentFilter("SyncBroadCast"));
		if (adapter != null) {
			// Rebinds every row and rebuilds the menu so rows and the calendar icon reflect any
			// sync state changed while paused.
			adapter.notifyDataSetChanged();
			if (getActivity() != null)
				getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void refresh(int offset, boolean reset) {
		// Cancelling the previous task means a stale page cannot be appended after a newer
		// request; a cancelled AsyncTask skips onPostExecute.
		if (getAsyncTaskWeakRef() != null) getAsyncTaskWeakRef().cancel(true);
		// reset fragment
		if (offset == 0) lastHeader = "";
		// starting new async task
		TorneiAsyncTask myAsyncTaskRef = new TorneiAsyncTask(this, offset, reset);
		setAsyncTaskWeakRef(myAsyncTaskRef);
		myAsyncTaskRef.execute();
	}

	/**
	 * Inner class, so it reads and writes the fragment's adapter, recyclerView, lastHeader and
	 * currentOffset directly.
	 */
	public class TorneiAsyncTask extends TCCFragmentAsyncTask<List<Torneo>> {
		public final int offset;
		public final boolean reset;

		public TorneiAsyncTask(Fragment fragment, int offset, boolean reset) {
			super(fragment);
			this.offset = offset;
			this.reset = reset;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// A reset empties the list first; a loader row is added for a reset or a later page,
			// while a plain offset-0 refresh adds none and leaves the swipe indicator running.
			if (reset) {
				adapter.removeAllItem();
			}
			if (reset || offset > 0) {
				TCCFragment fragment = (TCCFragment) getFragment();
				// disable SwipeRefreshLayout
				if (fragment != null) {
					fragment.setRefreshing(false);
				}
				// showing Loader
				adapter.addLoading(getResources().getString(R.string.i18n_loading));
			}
		}

		@Override
		public List<Torneo> doInBackground(String... params) {
			// List mode asks the parser for one page using country, competition and team ids from
			// resources plus the offset; detail mode asks only for the given idt. Any Throwable
			// becomes null, which onPostExecute shows as a connection error.
			try {
				// Reading configuration from resources
				String nazione = getResources().getString(R.string.tornei_naz);
				String idCompetizione = getResources().getString(R.string.tornei_idc);
				String idTeam = getResources().getString(R.string.idteam);
				// Collecting params
				TorneiParser parser = getIdt().equals("") ?
						new TorneiParser(this, getUrlCode(), nazione, idCompetizione, idTeam, offset)
						:
						new TorneiParser(this, getUrlCode(), getIdt());
				// Parsing
				return parser.parse();
			} catch (Throwable e) {
				return null;
			}
		}

		@Override
		public void onPostExecute(List<Torneo> tornei) {
			super.onPostExecute(tornei);
			// Nothing is touched once the activity is gone; a null result with a live activity
			// turns the loader row's text into the connection error.
			if (checkActivity() && tornei != null) {
				// removing loading
				adapter.removeLoading();
				// loading separator and items
				List<TCCData> itemList = new ArrayList<>();
				// Headers are emitted on each change of season between consecutive items, so input
				// grouped by season gives one header per season; e.g. seasons A, A, B give header
				// A, two items, header B, one item.
				for (Torneo torneo : tornei) {
					if (getIdt().equals("")) {
						if (!lastHeader.equals(torneo.getStagione())) {
							lastHeader = torneo.getStagione();
							itemList.add(new SeparatorSubhead(lastHeader));
						}
						itemList.add(torneo);
					} else {
						// Detail mode nests rows: a headline for each new group name, then a
						// subhead for each change of phase among that group's rounds, then the
						// rounds themselves.
						for (Gruppo gruppo : torneo.getGruppi()) {
							if (!lastHeader.equals(gruppo.getNome())) {
								lastHeader = gruppo.getNome();
								itemList.add(new SeparatorHeadline(lastHeader));
							}
							// Reset for every group, so the first round with a phase in each group
							// always gets a phase subhead.
							String oldFaseFormat = "";
							for (Girone girone : gruppo.getGironi()) {
								String faseFormat = "";
								// A null phase emits no subhead and leaves faseFormat empty for
								// this round.
								if (girone.getFase() != null && !oldFaseFormat.equals(girone.getFase())) {
									oldFaseFormat = girone.getFase();
									faseFormat = oldFaseFormat;
									try {
										// Purely numeric phases are labelled, so "2" becomes "Fase
										// 2"; a non-numeric phase throws here and is kept as
										// given.
										Integer.parseInt(faseFormat);
										faseFormat = "Fase " + faseFormat;
									} catch (Exception ignore) {
									}
									itemList.add(new SeparatorSubhead(faseFormat));
								}
								// Other rounds get an uppercase label of name, phase and group,
								// the phase part present only on the round that opened a new
								// phase; e.g. name "A", phase "2", group "X" gives "A - FASE 2 -
								// X", and the next round "B" in that phase gives "B - X".
								if (girone.getCodice().equals(CODICE_CHECK)) {
									girone.setCodice("");
								} else {
									girone.setNome(girone.getNome());
									if (faseFormat.length() > 0) faseFormat = " - " + faseFormat;
									girone.setCodice((girone.getNome() + faseFormat + " - " + lastHeader).toUpperCase(Locale.getDefault()));
								}
								itemList.add(girone);
							}
						}
					}
				}

				// Page 0, or no adapter yet, replaces everything with a new adapter that also
				// receives idt; later pages are appended to the existing rows.
				if (adapter == null || offset == 0) {
					// loading adapter
					adapter = new TorneiAdapter(getActivity(), itemList, getIdt());
					recyclerView.setAdapter(adapter);
				} else {
					// adding items when already exists
					adapter.addItems(itemList);
				}
				// Advanced only after a successful page, so after a failure the next onNext asks
				// for the same offset again.
				currentOffset = offset;
			} else if (checkActivity()) {
				adapter.setLoadingText(getResources().getString(R.string.error_connection));
			}
		}
	}

	/**
	 * Reads the int extras position, action and type from each broadcast, so getExtras() must not
	 * be null; missing keys read as 0.
	 */
	public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int position = intent.getExtras().getInt("position");
			int action = intent.getExtras().getInt("action");
			int type = intent.getExtras().getInt("type");
			// A failed add is the only case that shows the calendar error toast.
			if (action == CalendarSyncAdapter.ACTION_ERROR && type == CalendarSyncAdapter.TYPE_ADD_CALENDAR) {
				Toast.makeText(context, getContext().getResources().getString(R.string.error_calendar), Toast.LENGTH_SHORT).show();
			}
			// Redraws only the row at the sent position, which must index the adapter's current
			// rows, then rebuilds the menu so the calendar icon updates.
			adapter.notifyItemChanged(position);
			if (getActivity() != null)
				getActivity().invalidateOptionsMenu();
		}
	};

}
