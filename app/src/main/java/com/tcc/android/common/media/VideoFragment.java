/*
 * Shows a paged list of videos in a RecyclerView grid. refresh starts a VideoAsyncTask that runs
 * VideoParser off the main thread, then either appends the page to the adapter or replaces the
 * adapter for the first page. Scrolling calls onNext, which asks for the next page 20 items
 * further on. Only one task is tracked through the weak reference, and starting a new one cancels
 * the previous. currentOffset changes only after a page loads.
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
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

import java.util.ArrayList;

public class VideoFragment extends TCCFragmentScroll<ArrayList<TCCData>> {
    /**
     * Kept across view recreation, while recyclerView is rebuilt in each onCreateView, so
     * onActivityCreated reattaches it.
     */
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Offset of the last page that loaded.
     */
    public int currentOffset = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        enableRefresh(true);

        // Loads data only the first time; later an existing adapter and its items are put back on
        // the new RecyclerView without a request.
        if (adapter == null) {
            adapter = new VideoAdapter();
            recyclerView.setAdapter(adapter);

            forceRefresh();
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.media, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_list_fragment, container, false);

        // Two grid columns in landscape, one in portrait.
        int iColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), iColumns);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new TCCRecyclerOnScrollListener(layoutManager));

        return view;
    }

    @Override
    public void onNext() {
        if (!isAsyncTaskPendingOrRunning()) {
            // The next page is 20 items further on: after offset 40 the request is for 60. While a
            // task is pending or running the call is ignored, so repeated scroll events don't
            // start duplicate pages.
            refresh(currentOffset + 20, false);
        }
    }

    @Override
    public void refresh(int offset, boolean clearFirst) {
        // Cancelling lets VideoParser abort at its next video end, because its listener checks
        // isCancelled.
        if (getAsyncTaskWeakRef() != null) {
            getAsyncTaskWeakRef().cancel(true);
        }

        VideoAsyncTask videoAsyncTask = new VideoAsyncTask(this, offset, clearFirst);

        setAsyncTaskWeakRef(videoAsyncTask);

        videoAsyncTask.execute();
    }

    public class VideoAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>> {
        public final boolean clearFirst;
        public final int offset;

        public VideoAsyncTask(Fragment fragment, int offset, boolean clearFirst) {
            super(fragment);

            this.offset = offset;
            this.clearFirst = clearFirst;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (clearFirst) {
                adapter.removeAllItem();
            }

            // For a clearing refresh or any later page, the swipe indicator is turned off and a
            // loading row shown in the list; a first page without clearing adds no row.
            if (clearFirst || offset > 0) {
                TCCFragment tccFragment = (TCCFragment) getFragment();
                if (tccFragment != null) {
                    tccFragment.setRefreshing(false);
                }

                adapter.addLoading(getResources().getString(R.string.i18n_loading));
            }
        }

        @Override
        public ArrayList<TCCData> doInBackground(String... params) {
            ArrayList<TCCData> alFeeds = null;

            try {

                String archivioSelected = getResources().getString(R.string.media_archivi);
                String tagSelected = getResources().getString(R.string.video);

                // A video resource set to "false" means the service is off; the exception is
                // reported below and the task returns null.
                if(tagSelected.equals("false")){
                    throw new Exception("Service not available");
                }


                VideoParser pp = new VideoParser(this, getUrlCode(), archivioSelected, tagSelected, offset);
                alFeeds = pp.parse();
            } catch (Exception e) {
                if (getActivity() != null) {
                    TCCApplication.class.cast(getActivity().getApplication()).sendGAError(e.getMessage(), false);
                }
            }

            return alFeeds;
        }

        @Override
        public void onPostExecute(ArrayList<TCCData> alFeeds) {
            super.onPostExecute(alFeeds);

            // A null result, or a failed checkActivity, goes to the else branch, which puts the
            // connection-error text in the loading row.
            if (checkActivity() && alFeeds != null) {

                adapter.removeLoading();

                TCCRecyclerViewAdapter tccRecyclerViewAdapter = VideoFragment.this.adapter;
                // Later pages are appended; offset 0 replaces the adapter with one holding just
                // this page and scrolls to the top.
                if (tccRecyclerViewAdapter != null && offset != 0) {
                    tccRecyclerViewAdapter.addItems(alFeeds);
                } else {
                    VideoFragment.this.adapter = new VideoAdapter(alFeeds);

                    recyclerView.setAdapter(VideoFragment.this.adapter);

                    recyclerView.scrollToPosition(0);
                }

                // An empty first page shows the empty-result message in the loading row.
                if (offset == 0 && alFeeds.size() == 0) {
                    VideoFragment.this.adapter.addLoading(getResources().getString(R.string.i18n_empty_result));
                }

                // Set only on success, so after a failed request for 40 from offset 20 the next
                // onNext asks for 40 again.
                currentOffset = offset;
            } else {
                VideoFragment.this.adapter.setLoadingText(getResources().getString(R.string.error_connection));
            }
        }
    }
}
