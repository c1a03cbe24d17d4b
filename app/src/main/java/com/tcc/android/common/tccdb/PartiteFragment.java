/*
 * Shows a list of matches that grows as the user scrolls. It is filtered by the "idt" argument, or
 * by the tournaments saved in the default shared preferences when that argument is empty. refresh
 * cancels any held task and starts a PartiteAsyncTask for an offset. Offset 0 replaces the list
 * with a new PartiteAdapter, and a larger offset appends the parsed rows. onNext asks for the next
 * page, and any preference change forces a reload. The task shares the fragment's adapter,
 * loadedCount and savedTournaments.
 */
package com.tcc.android.common.tccdb;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCFragmentScroll;
import com.tcc.android.common.Util;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.parser.PartiteParser;
import com.tcc.android.tmw.R;

import java.util.List;

/**
 * Partite
 */
public class PartiteFragment extends TCCFragmentScroll<List<TCCData>> implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int zeroOffset;
    public RecyclerView recyclerView;
    public PartiteAdapter adapter; // Personalizzato
    public SharedPreferences preferences;
    public String savedTournaments;

    public int loadedCount = 0;

    static {
        zeroOffset = 0;
    }

    @Override
    public void onDestroy() {
        // Removes the listener registered in onCreate, so preference changes stop reaching this
        // fragment after it is destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // The saved tournaments are read before super.onCreate, so they are ready for the first
        // load.
        savedTournaments = preferences.getString("tccPreferenceTornei", "");
        preferences.getString("tccPreferenceGironi", "");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_list_fragment, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        if (getActivity() != null) {
            recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
        }
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new TCCFragmentScroll.TCCRecyclerOnScrollListener(layoutManager));
        recyclerView.setVerticalScrollBarEnabled(false);

        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        enableRefresh(true);

        if(adapter == null) {
            adapter = new PartiteAdapter();
            recyclerView.setAdapter(adapter);
            forceRefresh();

        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tornei, menu);

        //Notifiche
        boolean isNotifActive = getResources().getInteger(R.integer.notif) > 0;
        boolean isGooglePlayServicesAvailable = Util.isGooglePlayServicesAvailable(getContext());

        MenuItem itemNotif = menu.findItem(R.id.menu_notif);
        // The notification item is only touched when it exists, Play services are available and
        // the notif integer is above 0. In that case the multilive flag sets its visibility;
        // otherwise it keeps its inflated state.
        if(itemNotif != null && isGooglePlayServicesAvailable && isNotifActive) {
            itemNotif.setVisible(getResources().getBoolean(R.bool.multilive));
        }
    }

    @Override
    public void refresh(int offset, boolean reset) {
        if (getAsyncTaskWeakRef() != null) {
            getAsyncTaskWeakRef().cancel(true);
        }

        PartiteAsyncTask task = new PartiteAsyncTask(this, offset, reset);
        setAsyncTaskWeakRef(task);
        task.execute();
    }

    @Override
    public void onNext() {
        if (!isAsyncTaskPendingOrRunning()) {
            // Pages step by 20 from the last requested offset. The first load uses 0, so the first
            // scroll asks for 20; once that page arrives loadedCount is 20 and the next scroll
            // asks for 40. Nothing is requested while a task is pending or running.
            int offset = loadedCount + 20;
            refresh(offset, false);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        savedTournaments = preferences.getString("tccPreferenceTornei", "");
        preferences.getString("tccPreferenceGironi", "");

        forceRefresh();
    }

    // PROCESSES ==============================================================
    public class PartiteAsyncTask extends TCCFragmentAsyncTask<List<TCCData>> {
        /**
         * Offset 0 means a first page that replaces the list, and reset also clears the rows
         * before loading. lastPartita is a copy of the last match shown, handed to the parser with
         * the offset.
         */
        public final int offset;
        public final boolean reset;
        public Partita lastPartita = null;

        public PartiteAsyncTask(@NonNull Fragment referenceClass, int offset, boolean reset) {
            super(referenceClass);
            this.offset = offset;
            this.reset = reset;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // For a later page the loading row goes first, so the last row should be a match. When
            // more than one row is left, that last row is cast to Partita and copied.
            if (offset != 0) {
                adapter.removeLoading();
                if(adapter.getItemCount() > 1) {
                    Partita partita = (Partita) adapter.getItem(adapter.getItemCount() - 1);
                    if(partita != null) {
                        lastPartita = partita.copy();
                    }
                }
            }

            if (reset) {
                adapter.removeAllItem();
            }

            // A reset or a later page adds a loading row and switches off the swipe indicator.
            // Offset 0 without reset leaves the current rows on screen while loading.
            if ((reset || offset > 0)) {
                TCCFragment fragment = (TCCFragment) getFragment();
                if(fragment != null) {
                    fragment.setRefreshing(false);
                }
                adapter.addLoading(getResources().getString(R.string.i18n_loading));
            }
        }

        @Override
        public List<TCCData> doInBackground(String... urls) {
            try {
                String nazione = getResources().getString(R.string.tornei_naz);
                String compIds = getResources().getString(R.string.tornei_idc);
                // Team ids come comma-separated and are sent pipe-separated, so "12,34" becomes
                // "12|34".
                String teamIds = getResources().getString(R.string.idteam).replace(",", "|");
                boolean multilive = getResources().getBoolean(R.bool.multilive);

                String idt = "";
                // A non-empty "idt" argument wins. An empty one falls back to the saved
                // tournaments, which may also be "".
                if (!getArguments().getString("idt").equals("")) {
                    idt = getArguments().getString("idt");

                } else {
                    idt = savedTournaments;
                }

                return new PartiteParser(this, getUrlCode(), nazione, compIds, idt, teamIds, getArguments().getString("p"), offset, lastPartita, multilive).parse();

            } catch (Throwable t) {
                return null;
            }
        }

        @Override
        public void onPostExecute(List<TCCData> partite) {
            super.onPostExecute(partite);
            if (checkActivity() && partite != null) {
                adapter.removeLoading();
                // Offset 0 installs a new adapter and scrolls to the top, while any later page is
                // appended to the current adapter.
                if (adapter == null || offset == 0) {
                    adapter = new PartiteAdapter(partite); // set
                    recyclerView.setAdapter(adapter);

                    recyclerView.scrollToPosition(0);

                } else {
                    adapter.addItems(partite); // add
                }

                // Nessun match trovato
                if (offset == 0 && partite.size() == 0) {
                    // An empty first page adds a row with the empty-result text. An empty later
                    // page adds nothing.
                    adapter.addLoading(getResources().getString(R.string.i18n_empty_result));
                }

                // Incrementa
                loadedCount = offset;

            } else if (checkActivity()) {
                adapter.setLoadingText(getResources().getString(R.string.error_connection));
            }
        }
    }
}
