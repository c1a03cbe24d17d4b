/*
 * Lists a programme's content in a RecyclerView. On the description page there is only a header
 * item; on the podcast page audio items are fetched in pages through AudioParser in an async task.
 * refresh cancels any earlier task before starting a new one, and onNext asks for the page after
 * currentOffset. onPostExecute appends a later page to the adapter. For offset 0 it builds a new
 * adapter whose list starts with a Programma header made from the fragment arguments, and it
 * records the offset it loaded.
 */
package com.tcc.android.common.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCFragmentScroll;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.AudioAdapter;
import com.tcc.android.common.media.AudioParser;
import com.tcc.android.tmw.R;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ProgrammaFragment extends TCCFragmentScroll<ArrayList<TCCData>> {

    /**
     * Survives view recreation: onActivityCreated reattaches an existing adapter instead of
     * loading again.
     */
    public AudioAdapter adapter;
    public static final int startOffset = 0;

    public RecyclerView recyclerView;

    /**
     * Offset of the last page loaded successfully; onNext requests currentOffset + 20.
     */
    public int currentOffset = startOffset;

    public ProgrammaFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        enableRefresh(true);

        if(adapter == null) {
            adapter = new AudioAdapter();
            recyclerView.setAdapter(adapter);

            // Loading starts only when the adapter is first created.
            forceRefresh();
        }else{
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.podcast, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.default_list_fragment, container, false);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));

        recyclerView.addOnScrollListener(new TCCRecyclerOnScrollListener(mLayoutManager));

        return v;
    }

    @Override
    public void onNext() {
        // Requests are skipped while a task is pending or running, so repeated scroll events do
        // not queue duplicate pages. Example: currentOffset 20 requests offset 40.
        if(!isAsyncTaskPendingOrRunning()) {
            // Load the next page of 20 items
            refresh((currentOffset + 20), false);
        }
    }

    @Override
    public void refresh(int offset, boolean forceRefresh) {
        // Any earlier task, held through a weak reference, is cancelled so only the newest request
        // updates the list.
        if (getAsyncTaskWeakRef() != null) {
            getAsyncTaskWeakRef().cancel(true);
        }
        ProgrammaFragment.AudioAsyncTask audioAsyncTask = new ProgrammaFragment.AudioAsyncTask(this, offset, forceRefresh);
        setAsyncTaskWeakRef(audioAsyncTask);
        audioAsyncTask.execute();
    }

    public class AudioAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>> {

        public final int offset;
        public final boolean replaceItems;

        public AudioAsyncTask(Fragment fragment, int offset, boolean replaceItems) {
            super(fragment);
            this.offset = offset;
            this.replaceItems = replaceItems;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Replace mode empties the list first. A loading row is added for replace mode or
            // later pages, so a non-replacing load at offset 0 adds no row.
            if(replaceItems){adapter.removeAllItem();}

            if(replaceItems || (offset > 0)){
                TCCFragment frag = (TCCFragment)getFragment();
                if (frag != null) {
                    frag.setRefreshing(false);
                }
                adapter.addLoading(ProgrammaFragment.this.getResources().getString(R.string.i18n_loading));
            }
        }

        @Override
        public ArrayList<TCCData> doInBackground(String... params) {
            ArrayList<TCCData> items = null;
            try {
                String root = ProgrammaFragment.this.getResources().getString(R.string.radio_archivio);

                String ida = ProgrammaFragment.this.getArguments().getString("ida", "");

                boolean isDescription = ProgrammaFragment.this.getArguments().getBoolean("isDescription", false);

                // The description page fetches nothing and returns an empty list, so onPostExecute
                // shows only the header.
                if(!isDescription){
                    AudioParser parser = new AudioParser(this, getUrlCode(), ida, root, "", "", offset);
                    items = parser.parse();
                }else{
                    items = new ArrayList<>();
                }
            }catch(Exception e){
                // On an exception the error message is sent to the application, and the null list
                // leads onPostExecute to show the connection error.
                if(getActivity() != null){
                    ((TCCApplication)getActivity().getApplication()).sendGAError(e.getMessage(), false);
                }
                return items;
            }

            return items;
        }

        @Override
        public void onPostExecute(ArrayList<TCCData> items) {
            super.onPostExecute(items);
            // A null list means the fetch failed and is handled by the else-if branch.
            if (checkActivity() && items != null) {
                adapter.removeLoading();
                // A non-zero offset appends to the current adapter. Offset 0 replaces the adapter
                // with one built from the new list and scrolls back to the top.
                if (adapter != null && offset != 0) {
                    adapter.addItems(items);
                }else{

                    Programma programma = new Programma();
                    programma.setThumb(ProgrammaFragment.this.getArguments().getString("thumb", ""));
                    programma.setDescription(ProgrammaFragment.this.getArguments().getString("description", ""));

                    boolean isDescription = ProgrammaFragment.this.getArguments().getBoolean("isDescription", false);
                    if(isDescription){
                        programma.setLongDescription(ProgrammaFragment.this.getArguments().getString("long_description", ""));
                    }

                    // The header goes in at index 0, ahead of any parsed items.
                    items.add(0, programma);

                    adapter = new AudioAdapter(items, AudioAdapter.PAGINA_RADIO);
                    recyclerView.setAdapter(adapter);

                    recyclerView.scrollToPosition(0);
                }
                if (offset == 0 && items.size() == 0) {
                    adapter.addLoading(ProgrammaFragment.this.getResources().getString(R.string.i18n_empty_result));
                }
                // Updated only on success, so after a failed page the next onNext asks for the
                // same offset again.
                currentOffset = offset;
            }else if (checkActivity()) {
                // On failure the loading row's text is replaced by the connection error.
                adapter.setLoadingText(ProgrammaFragment.this.getResources().getString(R.string.error_connection));
            }
        }
    }
}
