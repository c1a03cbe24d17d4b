/*
 * Shows a paged list of audio clips in a grid with one column in portrait and two in landscape.
 * The first attach creates an empty adapter and forces a load. Each load runs AudioAsyncTask,
 * which fetches and parses a page with AudioParser off the main thread and updates the adapter on
 * it. A first page replaces the adapter, and later pages are appended. offset records the start of
 * the last page that loaded, and onNext builds the next request from it. Each refresh cancels the
 * previous task before starting its own.
 */
package com.tcc.android.common.media;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCFragmentScroll;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

import java.util.ArrayList;

public class AudioFragment extends TCCFragmentScroll<ArrayList<TCCData>> {

    public RecyclerView recyclerView;
    public AudioAdapter adapter;
    /**
     * Holds the start index of the last page that loaded successfully. onNext asks for offset +
     * 20, so pages are stepped by 20 items.
     */
    public int offset = 0;

    public AudioFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.media, menu);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.default_list_fragment, container, false);

        int spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        TCCRecyclerOnScrollListener scrollListener = new TCCRecyclerOnScrollListener(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;

        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        enableRefresh(true);

        // If an adapter already exists, it is reattached without reloading. Otherwise an empty one
        // is attached first, so the task's onPreExecute has an adapter to add its loading row to.
        if (adapter == null) {
            adapter = new AudioAdapter();
            recyclerView.setAdapter(adapter);
            this.forceRefresh();
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onNext() {
        // Skipped while a task is pending or running, so repeated scroll callbacks cannot start
        // overlapping loads. For example, with offset 40 the next request uses start 60.
        if (!isAsyncTaskPendingOrRunning()) {
            refresh(this.offset + 20, false);
        }
    }

    @Override
    public void refresh(int start, boolean removePreviousList) {
        // The old task is cancelled before its weak reference is replaced. The parser checks
        // isCancelled at each audio element and aborts.
        if (null != getAsyncTaskWeakRef()) {
            getAsyncTaskWeakRef().cancel(true);
        }
        AudioAsyncTask task = new AudioAsyncTask(this, start, removePreviousList);
        setAsyncTaskWeakRef(task);
        task.execute();
    }

    public class AudioAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>> {

        public final int start;
        public final boolean reset;

        public AudioAsyncTask(Fragment fragment, int start, boolean reset) {
            super(fragment);
            this.start = start;
            this.reset = reset;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A reset empties the list. Reset loads and later pages add a loading row, while a
            // plain first load (start 0, no reset) adds none.
            if (reset) {
                adapter.removeAllItem();
            }

            if (reset || start > 0) {

                TCCFragment fragment = (TCCFragment) getFragment();
                if(null != fragment) {
                    fragment.setRefreshing(false);
                }
                adapter.addLoading(AudioFragment.this.getResources().getString(R.string.i18n_loading));
            }
        }

        @Override
        public ArrayList<TCCData> doInBackground(String... params) {
            try {

                String mediaAudioArchivio = AudioFragment.this.getResources().getString(R.string.media_audio_archivio);
                String mediaAudioAlbums = AudioFragment.this.getResources().getString(R.string.media_audio_albums);
                String mediaAudioTags = AudioFragment.this.getResources().getString(R.string.media_audio_tags);

                // The string "false" in the tags resource turns the service off. The thrown
                // exception goes through the catch below, so the task reports it and returns null.
                if (mediaAudioTags.equals("false")) {
                    throw new Exception("Service not available");
                }

                // team is passed empty, so the parser adds neither the date ordering nor the ida
                // parameter.
                return new AudioParser(this, getUrlCode(), "", mediaAudioArchivio, mediaAudioAlbums, mediaAudioTags, start).parse();

            } catch (Exception e) {
                if (null != getActivity()) {
                    ((TCCApplication) getActivity().getApplication()).sendGAError(e.getMessage(), false);
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(ArrayList<TCCData> items) {
            super.onPostExecute(items);

            if (checkActivity() && null != items) {
                adapter.removeLoading();
                // Later pages are appended to the current adapter. A first page (start 0) gets a
                // new media-mode adapter and scrolls to the top, which also drops any rows left in
                // the old one.
                if (adapter != null && start != 0) {
                    adapter.addItems(items);
                } else {
                    adapter = new AudioAdapter(items, AudioAdapter.PAGINA_MEDIA);
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }

                // An empty first page reuses the loading row to show the empty-result text.
                if (start == 0 && items.size() == 0) {
                    adapter.addLoading(AudioFragment.this.getResources().getString(R.string.i18n_empty_result));
                }

                // offset moves only on success, so a failed page is requested again with the same
                // start.
                offset = start;
            } else if (checkActivity()) {

                // On failure with the activity still present, the loading row's text is changed to
                // the connection error.
                adapter.setLoadingText(AudioFragment.this.getResources().getString(R.string.error_connection));

            }
        }
    }

}
