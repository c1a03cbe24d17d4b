/*
 * Downloads one matchday of a group on a background task. It lists that matchday's matches under a
 * subhead for each date, followed by a documents section. The lifecycle follows the standings
 * fragment: the view is built in onCreateView and the adapter is attached in onActivityCreated. A
 * download starts only when no adapter exists, and refresh cancels any task already running. A
 * successful load replaces the adapter with a new one built from the assembled list.
 */
package com.tcc.android.common.tccdb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.Documento;
import com.tcc.android.common.tccdb.data.Giornata;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.parser.GironeParser;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.List;

public class GiornataFragment extends TCCFragment<Girone> {
    public static final int defaultValue = 0;
	/**
	 * Kept across view rebuilds; replaced by a new instance after each successful load.
	 */
	public GiornataAdapter adapter;
	public RecyclerView recyclerView;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		enableRefresh(true);

		// The first creation starts the download. Later view rebuilds only reattach the kept
		// adapter.
		if (adapter == null) {
			adapter = new GiornataAdapter();
			recyclerView.setAdapter(adapter);
			forceRefresh();
		} else
            recyclerView.setAdapter(adapter);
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
	public void refresh(boolean reloading) {
		// Cancelling first stops an older download from writing into the list after a newer one
		// starts.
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
		 * When true, onPreExecute clears the list and adds a loading row.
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
                String gironeId = getArguments().getString("idg");
                // The matchday id is read from the "g" argument next to the group id "idg", and
                // both are passed to the parser.
                String giornataId = getArguments().getString("g");
                girone = new GironeParser(this, urlCode, gironeId, giornataId).parse();
            } catch (Throwable e) {
                // any failure yields a null result
            }
            // Any Throwable during parsing leaves the result null, which leads to the
            // connection-error text.
            return girone;
        }

        @Override
		public void onPostExecute(Girone girone) {
			super.onPostExecute(girone);
			if (checkActivity()) {
                // A null result keeps the loading row and changes its text to the connection
                // error.
                if (girone != null) {
                    // Rimuovo l'item loading all'adapter
                    adapter.removeLoading();

                    List<Giornata> giornate = girone.getGiornate();
                    // If no matchday came back, the loading row has already been removed and no
                    // new adapter is set, so the list stays as it is.
                    if (giornate.size() > 0) {
                        // Only the first returned matchday is shown.
                        Giornata g = giornate.get(0);

                        ArrayList<TCCData> items = new ArrayList<>();

                        if (g != null) {
                            List<Partita> partite = g.getPartite();
                            List<Documento> documenti = g.getDocumenti();
                            String prevData = "";
                            // A header is added whenever a match's formatted date differs from the
                            // previous match's. Matches dated A, A, B, A produce headers A, B, A,
                            // so a repeated date that is not consecutive gets a second header.
                            for (Partita partita : partite) {
                                String currData = partita.getTMWDate("dd MMMM yyyy");
                                if (!currData.equals(prevData)) {
                                    items.add(new SeparatorSubhead(partita.getTMWDate("dd MMMM yyyy")));
                                    prevData = currData;
                                }
                                items.add(partita);
                            }

                            // The documents section and its subhead appear only when the matchday
                            // has documents.
                            if (documenti.size() > 0) {
                                items.add(new SeparatorSubhead(getResources().getString(R.string.i18n_documents)));
                                for (Documento documento : documenti) {
                                    items.add(documento);
                                }
                            }
                        }

                        // Carico i dati nell'adapter
                        adapter = new GiornataAdapter(items);
                        // The new adapter replaces the field, and a later reload clears this
                        // instance.
                        recyclerView.setAdapter(adapter);
                    }
				} else {
					adapter.setLoadingText(getResources().getString(R.string.error_connection));
				}
			}
		}
	}
}
