/*
 * Downloads a group's standings on a background task and shows them as one flat list. The list
 * holds a headline, a header row, the team rows, a legend of coloured positions and a penalties
 * section. onCreateView builds the RecyclerView, and onActivityCreated attaches the adapter,
 * starting a download only when no adapter exists yet. refresh cancels any running task before
 * starting a new one. The options menu lets the user force the activity into the other screen
 * orientation.
 */
package com.tcc.android.common.tccdb;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.Util;
import com.tcc.android.common.data.SeparatorHeadline;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.ClassificaPenalizzazione;
import com.tcc.android.common.tccdb.data.ClassificaPosizione;
import com.tcc.android.common.tccdb.data.ClassificaSquadra;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.parser.ClassificaParser;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.List;

public class ClassificaFragment extends TCCFragment<Girone> {
    public static final int defaultValue = 0;
	/**
	 * The adapter outlives the view. After each successful load it is swapped for a new instance,
	 * and later reloads clear and refill that instance.
	 */
	public ClassificaAdapter adapter;
	public RecyclerView recyclerView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		enableRefresh(true);

		// The adapter is null only on first creation. When the view is rebuilt, the kept adapter
		// is reattached and nothing is downloaded again.
		if (adapter == null) {
			adapter = new ClassificaAdapter();
			recyclerView.setAdapter(adapter);
			forceRefresh();
		} else
			recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.classifica, menu);
		
		MenuItem liPortrait = menu.findItem(R.id.menu_rotate_portrait);
		MenuItem liLandscape = menu.findItem(R.id.menu_rotate_landscape);
		
		// Only the entry that switches to the other orientation is shown. Any value other than
		// portrait, including landscape, shows the "rotate to portrait" entry.
		int currentOrientaion = this.getResources().getConfiguration().orientation;
		if (currentOrientaion == Configuration.ORIENTATION_PORTRAIT) {
			liPortrait.setVisible(false);
			liLandscape.setVisible(true);
		} else {
			liPortrait.setVisible(true);
			liLandscape.setVisible(false);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.default_list_fragment, container, false);
		
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		if (getActivity() != null)
			recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
		recyclerView.setVerticalScrollBarEnabled(false);

		return view;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Activity fa = getActivity();

		if (item.getItemId() == R.id.menu_rotate_landscape) {
			if (fa != null)
				fa.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		if (item.getItemId() == R.id.menu_rotate_portrait) {
			if (fa != null)
				fa.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The result comes from super, so the rotate items are not reported as consumed here.
		return super.onOptionsItemSelected(item);
	}
		
	@Override
	public void refresh(boolean reloading) {
		// Cancelling the previous task keeps two loads from writing into the adapter. The
		// reference is null before the first refresh.
		if (getAsyncTaskWeakRef() != null)
			getAsyncTaskWeakRef().cancel(true);
		GironeAsyncTask gironeAsyncTask = new GironeAsyncTask(this, reloading);
		setAsyncTaskWeakRef(gironeAsyncTask);
		gironeAsyncTask.execute();
	}
	
	/*===============================================================
	 * AsyncTask per scaricare il girone
	 ================================================================*/
	public class GironeAsyncTask extends TCCFragmentAsyncTask<Girone> {
		/**
		 * When true, onPreExecute clears the list and shows a loading row before the download
		 * starts.
		 */
		public final boolean mReloading;

		public GironeAsyncTask(Fragment fragment, boolean reloading) {
			super(fragment);
			this.mReloading = reloading;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			if (mReloading) {
				// Resetto l'adapter
				adapter.removeAllItem();

				// Disabilito la circle progress swipe
				TCCFragment fragment = (TCCFragment) getFragment();
				if (fragment != null)
					fragment.setRefreshing(false);

				// Aggiungo l'item loading all'adapter
				String title = getResources().getString(R.string.i18n_loading);
				adapter.addLoading(title);
			}
		}

        @Override
        public Girone doInBackground(String... params) {
            Girone girone = null;
            try {
                String urlCode = getUrlCode();
                // The group id comes from the enclosing fragment's arguments, which
                // ClassificaActivity's pager sets under "idg".
                String gironeId = getArguments().getString("idg");
                // Parsing runs off the UI thread. Any Throwable leaves girone null, and
                // onPostExecute shows the connection error in that case.
                girone = new ClassificaParser(this, urlCode, gironeId).parse();
            } catch (Throwable e) {
                // any failure yields a null result
            }
            return girone;
        }

        @Override
		public void onPostExecute(Girone girone) {
			super.onPostExecute(girone);
			// UI work happens only while the activity is still valid. A null result takes the
			// error branch, which sets the loading row's text to the connection error.
			if (checkActivity() && girone != null) {
                    // Rimuovo l'item loading all'adapter
                    adapter.removeLoading();

                    ArrayList<TCCData> items = new ArrayList<>();

                    // TITLE
                    String title = getResources().getString(R.string.i18n_standings);
                    items.add(new SeparatorHeadline(title));

                    // SQUADRE
                    List<ClassificaSquadra> squadre = girone.getClassifica().getSquadre();
                    // A blank ClassificaSquadra goes ahead of the real teams, so it takes the
                    // first team-type row above them.
                    items.add(new ClassificaSquadra());
                    for (ClassificaSquadra squadra : squadre) {
                        // Teams without a colour get no drawable. A colour string is stored
                        // without the leading '#', so "FF0000" becomes "#FF0000" before parsing.
                        if (squadra.getColore() != null) {
                            GradientDrawable circle = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_bg, null);
                            if (circle != null) {
                                String colore = "#" + squadra.getColore();
                                // mutate() gives this drawable its own state. Setting one team's
                                // colour then does not recolour other drawables loaded from
                                // rounded_bg.
                                circle.mutate();
                                circle.setColor(Color.parseColor(colore));
                            }
                            // The drawable may be null if the resource did not load; it is stored
                            // either way.
                            squadra.setDrawable(circle);
                        }
                        items.add(squadra);
                    }

                    // POSIZIONI E PENALIZZAZIONI
                    List<ClassificaPosizione> posizioni = girone.getClassifica().getNote().getPosizioni();
                    if (posizioni.size() > 0) {
                        String subtitle = getResources().getString(R.string.i18n_legend);
                        items.add(new SeparatorSubhead(subtitle));
                        for (ClassificaPosizione posizione : posizioni) {
                            // Unlike teams, every legend position gets a drawable with its colour
                            // parsed, with no null check on the colour.
                            GradientDrawable circle = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_bg, null);
                            if (circle != null) {
                                String colore = "#" + posizione.getColore();
                                circle.mutate();
                                circle.setColor(Color.parseColor(colore));
                            }
                            posizione.setDrawable(circle);
                            items.add(posizione);
                        }
                    }

                    List<ClassificaPenalizzazione> penalizzazioni = girone.getClassifica().getNote().getPenalizzazioni();
                    if (penalizzazioni.size() > 0) {
                        // This heading uses literal text rather than a string resource.
                        items.add(new SeparatorSubhead("Penalizzazioni"));
                        for (ClassificaPenalizzazione penalizzazione : penalizzazioni)
                            items.add(penalizzazione);
                    }

					// Carico i dati nell'adapter
					adapter = new ClassificaAdapter(items);
					// The adapter field now refers to the new instance, so a later refresh clears
					// and reloads this list.
					recyclerView.setAdapter(adapter);

                    // Google Analytics Screen Name
                    Util.sendGAScreenName(getActivity().getApplication(), "/championship/ (" + girone.getNome() + ") [standing]");
			} else if (checkActivity()) {
				// The error path relies on the loading row that onPreExecute added for a reload.
				String error = getResources().getString(R.string.error_connection);
				adapter.setLoadingText(error);
			}
		}
	}
}
