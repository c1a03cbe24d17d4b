/*
 * Shows photo galleries in a paged list that loads 20 entries per request. onActivityCreated
 * creates an empty adapter on first use and calls forceRefresh; onNext asks for the page after
 * currentOffset; refresh cancels any earlier task and starts a GalleriesAsyncTask. The task clears
 * the list or shows a loading row before the request, builds the request URL from the photos
 * resource and the offset, parses the reply off the main thread, and then appends the page or
 * replaces the adapter. currentOffset changes only after a page arrives, so a failed request
 * leaves it where it was.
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

/**
 * Paged list of photo galleries, 20 at a time as the user scrolls; currentOffset holds the start
 * of the last page that loaded.
 */
public class ListGalleriesFragment extends TCCFragmentScroll<ArrayList<TCCData>> {
    /**
     * Kept on the fragment instance: when onActivityCreated runs again with an adapter already
     * set, the existing rows are attached to the new RecyclerView instead of being fetched again.
     */
    public ListGalleriesAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Start index of the last page that loaded; for example, after pages at 0 and 20 it is 20, and
     * the next onNext requests 40.
     */
    public int currentOffset = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        enableRefresh(true);

        // First creation only: the empty adapter is attached first, because the task's
        // onPreExecute calls methods on it.
        if (adapter == null) {
            adapter = new ListGalleriesAdapter();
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

        // Two columns in landscape and one in portrait, recomputed each time the view is created.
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
        // Skipped while a task is pending or running, so repeated scroll events cannot start the
        // same next page twice.
        if (!isAsyncTaskPendingOrRunning()) {
            // The step of 20 matches step=20 in the request URL.
            refresh(currentOffset + 20, false);
        }
    }

    @Override
    public void refresh(int offset, boolean clearFirst) {
        if (getAsyncTaskWeakRef() != null) {
            // Only one request runs at a time: a new refresh cancels whatever load is in flight,
            // whether a first page or a later one.
            getAsyncTaskWeakRef().cancel(true);
        }

        GalleriesAsyncTask task = new GalleriesAsyncTask(this, offset, clearFirst);
        // Stored so that isAsyncTaskPendingOrRunning in onNext and the cancel in the next refresh
        // see this task.
        setAsyncTaskWeakRef(task);
        task.execute();
    }

    public class GalleriesAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>> {
        public final boolean clearFirst;
        public final int offset;

        public GalleriesAsyncTask(Fragment fragment, int offset, boolean clearFirst) {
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

            // A first load with offset 0 and clearFirst false adds no loading row. In every other
            // case the swipe indicator is turned off and a loading row is added to the adapter
            // instead.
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
            try {
                // The photos resource is the album tag, and "false" turns the service off.
                String tag = getResources().getString(R.string.photos);
                if (tag.equals("false")) {
                    // Jumps to the catch block, so the task returns null and onPostExecute shows
                    // the connection error.
                    throw new Exception("Service not available");
                }

                // Only spaces in the tag are escaped: for example, the tag "serie a" at offset 40
                // gives taga=serie%20a&start=40.
                String url = "https://" + getUrlCode() + ".photos.v1.contentapi.example/?charset=iso-8859-1&type=album&step=20&taga=" + tag.replace(" ", "%20") + "&start=" + offset;
                return new GalleryParser(this, url, offset).parse();
            } catch (Exception e) {
                if (getActivity() != null) {
                    ((TCCApplication) getActivity().getApplication()).sendGAError(e.getMessage(), false);
                }
                // Null is the failure signal that onPostExecute checks for.
                return null;
            }
        }

        @Override
        public void onPostExecute(ArrayList<TCCData> items) {
            super.onPostExecute(items);

            // Without an activity or with null items, the loading row shows the connection error
            // and currentOffset stays unchanged, so the next onNext asks for the same page again.
            if (checkActivity() && items != null) {
                adapter.removeLoading();

                // Later pages are appended to the current adapter; offset 0 builds a new adapter
                // from the result and scrolls back to the top.
                if (offset != 0) {
                    adapter.addItems(items);
                } else {
                    adapter = new ListGalleriesAdapter(items);
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }

                // An empty first page leaves a row with the empty-result text, so the list is not
                // blank.
                if (offset == 0 && items.size() == 0) {
                    adapter.addLoading(getResources().getString(R.string.i18n_empty_result));
                }

                currentOffset = offset;
            } else {
                adapter.setLoadingText(getResources().getString(R.string.error_connection));
            }
        }
    }
}
