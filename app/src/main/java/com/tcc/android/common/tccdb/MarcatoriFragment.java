/*
 * Loads the top scorers of one tournament, given by the "idt" argument, and shows them under a
 * title row. refresh starts a background task that runs MarcatoriParser. On success the task swaps
 * in a new MarcatoriAdapter holding the headline followed by the scorers. While loading, and after
 * a failure, the list holds a loading row, whose text turns into a connection error when the load
 * fails. The options menu lets the user lock the screen to the other orientation.
 */
package com.tcc.android.common.tccdb;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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

import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.data.SeparatorHeadline;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.Marcatori;
import com.tcc.android.common.tccdb.parser.MarcatoriParser;
import com.tcc.android.tmw.R;

import java.util.ArrayList;

/**
 * Marcatori
 */
public class MarcatoriFragment extends TCCFragment<Marcatori> {

    public static final int zeroIndex;
    public RecyclerView recyclerView;
    public MarcatoriAdapter adapter; // Personalizzato

    static {
        zeroIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_list_fragment, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        enableRefresh(true);

        // The adapter outlives the view. The first time, the list starts empty and a load is
        // forced. A recreated view gets the existing adapter back without a new request.
        if (adapter == null) {
            adapter = new MarcatoriAdapter();
            recyclerView.setAdapter(adapter);
            forceRefresh();

        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        if(item.getItemId() == R.id.menu_rotate_landscape && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if(item.getItemId() == R.id.menu_rotate_portrait && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.classifica, menu);

        // Rotazione schermo
        MenuItem landscape = menu.findItem(R.id.menu_rotate_portrait);
        MenuItem portrait = menu.findItem(R.id.menu_rotate_landscape);
        // Only the option that leaves the current orientation is shown. In portrait the item with
        // id menu_rotate_landscape is visible and menu_rotate_portrait is hidden; otherwise it is
        // the reverse.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape.setVisible(false);
            portrait.setVisible(true);
        } else {
            landscape.setVisible(true);
            portrait.setVisible(false);
        }
    }

    @Override
    public void refresh(boolean reset) {
        // An earlier task still held by the weak reference is cancelled before the new one is
        // stored and started.
        if (getAsyncTaskWeakRef() != null) {
            getAsyncTaskWeakRef().cancel(true);
        }

        MarcatriAsyncTask task = new MarcatriAsyncTask(this, reset);
        setAsyncTaskWeakRef(task);
        task.execute();
    }

    // PROCESSES ==============================================================
    public class MarcatriAsyncTask extends TCCFragmentAsyncTask<Marcatori> {
        /**
         * With reset true the rows are cleared before loading. With false the current rows stay
         * until the result replaces the adapter.
         */
        public final boolean reset;

        public MarcatriAsyncTask(@NonNull Fragment referenceClass, boolean reset) {
            super(referenceClass);
            this.reset = reset;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The swipe indicator is switched off and the list's own loading row takes its place.
            if (reset) {
                adapter.removeAllItem();
                TCCFragment f = (TCCFragment) getFragment();
                if (f != null) {
                    f.setRefreshing(false);
                }
                adapter.addLoading(getResources().getString(R.string.i18n_loading));
            }
        }

        @Override
        public Marcatori doInBackground(String... urls) {
            try {
                // Any Throwable while reading the argument or parsing ends as null. onPostExecute
                // then shows that null as a connection error in the loading row.
                String urlCode = getUrlCode();
                String idt = getArguments().getString("idt");

                // Ricerca
                return new MarcatoriParser(this, urlCode, idt).parse();

            } catch (Throwable t) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Marcatori marcatori) {
            super.onPostExecute(marcatori);
            // On success the headline goes first and the scorers follow in the parser's order.
            // Views are only touched when checkActivity() passes.
            if (checkActivity() && marcatori != null) {
                adapter.removeLoading();
                ArrayList<TCCData> items = new ArrayList<>();
                items.add(new SeparatorHeadline(getResources().getString(R.string.i18n_topscorers)));
                items.addAll(marcatori.getMarcatori()); // Lista di marcatori
                adapter = new MarcatoriAdapter(items);

                recyclerView.setAdapter(adapter);
            } else if (checkActivity()) {
                // Error
                adapter.setLoadingText(getResources().getString(R.string.error_connection));
            }
        }
    }
}
