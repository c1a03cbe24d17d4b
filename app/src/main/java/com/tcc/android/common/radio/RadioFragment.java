/*
 * Shows a list of radio programmes in a RecyclerView and opens a detail screen for the tapped one.
 * onCreateView builds the list view, onActivityCreated attaches the adapter and triggers the first
 * load, and refresh starts a RadioAsyncTask that parses the programme list in the background and
 * swaps in a new adapter when it finishes. The adapter and onlineIndex are shared between the
 * fragment and its inner task, which writes both from onPostExecute. Each refresh cancels the
 * previous task through the weak reference kept by the base class before starting a new one.
 */
package com.tcc.android.common.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.List;

public class RadioFragment extends TCCFragment<List<Programma>> implements TCCViewHolder.TCCViewHolderOnItemClick {

    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    public RadioAdapter adapter;
    /**
     * Index of the programme marked online in the latest loaded list, or 0 when none is; reset on
     * each successful load.
     */
    public int onlineIndex = 0;

    public RadioFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.enableRefresh(true);
        // A null adapter means nothing has been loaded yet, so a first load is forced. Otherwise
        // the existing adapter is reattached to the RecyclerView that onCreateView has just
        // rebuilt, so the list shows again without a new request.
        if (this.adapter == null) {
            this.adapter = new RadioAdapter();
            this.adapter.setOnClickListner(this);
            this.recyclerView.setAdapter(this.adapter);
            this.forceRefresh();
        } else {
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onClick(View view, int position) {
        if (adapter != null) {
            // Rows whose item is not a Programma are ignored; a Programma's fields are passed as
            // extras to ProgrammaActivity.
            TCCData data = adapter.getItem(position);
            if (data instanceof Programma) {
                Programma item = (Programma)data;
                Intent intent = new Intent(getActivity(), ProgrammaActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ida", item.getIdAlbum());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("description", item.getDescription());
                intent.putExtra("long_description", item.getLongDescription());
                intent.putExtra("thumb", item.getThumb());
                intent.putExtra("podcast", item.getPodcast());
                startActivity(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.default_list_fragment, container, false);
        this.recyclerView = v.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.addItemDecoration(new TCCDividerItemDecoration(this.getActivity()));
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The subscriptions screen is opened without consuming the event, so the base
        // implementation still runs for every item.
        if (item.getItemId() == R.id.menu_notif) {
            Intent intent = new Intent(getActivity(), SubscriptionsActivity.class);
            intent.putExtra("attuale", 4);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(boolean loading) {
        // Cancelling the running task first means only the newest request is meant to update the
        // list.
        if (getAsyncTaskWeakRef() != null) {
            getAsyncTaskWeakRef().cancel(true);
        }
        RadioAsyncTask myAsyncTask = new RadioAsyncTask(this, loading);
        setAsyncTaskWeakRef(myAsyncTask);
        myAsyncTask.execute();
    }

    public class RadioAsyncTask extends TCCFragmentAsyncTask<List<Programma>> {

        public final boolean showLoading;

        public RadioAsyncTask(Fragment fragment, boolean loading) {
            super(fragment);
            this.showLoading = loading;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only a loading refresh clears the list, hides the pull-to-refresh indicator and
            // shows a loading row. A silent refresh keeps the current rows until the results
            // arrive.
            if (this.showLoading) {
                RadioFragment.this.adapter.removeAllItem();
                TCCFragment<?> fragment = (TCCFragment<?>)this.getFragment();
                if (null != fragment) {
                    fragment.setRefreshing(false);
                }

                RadioFragment.this.adapter.addLoading(RadioFragment.this.getResources().getString(R.string.i18n_loading));
            }

        }

        @Override
        public List<Programma> doInBackground(String... params) {
            List<Programma> out = null;
            try {
                // The radio type resource, the url code and the "idg" and "isToday" arguments
                // select what the parser fetches. Any Throwable, including missing arguments,
                // gives null, so onPostExecute shows the error text.
                String radioType = RadioFragment.this.getResources().getString(R.string.radio_type);
                out = (new RadioProgrammeParser(this.getFragment().getContext(), this.getUrlCode(), radioType, RadioFragment.this.getArguments().getString("idg"), RadioFragment.this.getArguments().getBoolean("isToday"))).parse();
            } catch (Throwable e) {
                out = null;
            }

            return out;
        }

        @Override
        public void onPostExecute(List<Programma> out) {
            super.onPostExecute(out);
            // On success a new adapter replaces the one holding the loading row, and the click
            // listener is set again because it is held by the adapter. On failure the loading row
            // stays and its text becomes the connection error.
            if (this.checkActivity() && out != null) {
                adapter.removeLoading();
                ArrayList<TCCData> items = new ArrayList<>();
                int position = 0;
                onlineIndex = 0;
                // remember the programme currently on air to scroll to it
                for (Programma programma : out) {
                    items.add(programma);
                    if (programma.isOnline()) {
                        onlineIndex = position;
                    }
                    position++;
                }
                adapter = new RadioAdapter(items);
                adapter.setOnClickListner(RadioFragment.this);
                recyclerView.setAdapter(adapter);
                // Index 0 is already visible, so no scroll is needed there. For example, with four
                // programmes where only the third is online, onlineIndex is 2 and the list scrolls
                // to it; if several are online, the last one wins.
                if (onlineIndex > 0) {
                    recyclerView.getLayoutManager().scrollToPosition(onlineIndex);
                }
            } else if (this.checkActivity()) {
                adapter.setLoadingText(getResources().getString(R.string.error_connection));
            }

        }
    }
}
