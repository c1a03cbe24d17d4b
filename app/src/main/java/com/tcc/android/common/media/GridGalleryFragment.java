/*
 * Shows the photos of one album in a grid. The Gallery arrives in the arguments under
 * "gallery_container". The fragment owns items and hands that same list to GalleryAdapter. A
 * GridGalleryAsyncTask fetches up to 300 photos with PhotoParser and refills the list in place. A
 * load starts when a view is created while the list is empty, and a running load is cancelled in
 * onPause.
 */
package com.tcc.android.common.media;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Gallery;
import com.tcc.android.tmw.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adapters.GalleryAdapter;

public class GridGalleryFragment extends TCCFragment<ArrayList<TCCData>> {

    public static final int INITIAL_OFFSET = 0;

    /**
     * Held weakly, so the fragment does not keep a finished task alive.
     * isAsyncTaskPendingOrRunning treats a cleared reference as no task.
     */
    public WeakReference<GridGalleryFragment.GridGalleryAsyncTask> asyncTaskRef;

    /**
     * This list is handed to the adapter and afterwards only cleared and refilled, never replaced.
     */
    public ArrayList<TCCData> items = new ArrayList<>();
    public GalleryAdapter adapter;

    public GridGalleryFragment() {
    }

    public boolean isAsyncTaskPendingOrRunning() {
        return (this.asyncTaskRef != null && this.asyncTaskRef.get() != null && !this.asyncTaskRef.get().getStatus().equals(AsyncTask.Status.FINISHED));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The instance is retained across configuration changes, so items and adapter survive and
        // onCreateView reuses them without a new request.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.galleries_grid, container, false);

        GridGalleryGridView gridView = view.findViewById(R.id.gridView);

        if (gridView != null) {
            if (adapter == null) {
                adapter = new GalleryAdapter(getActivity(), R.layout.galleries_grid_item, items);
            }
            gridView.setAdapter(adapter);
            // A load is started only when the list is empty, for example on the first view or
            // after a load was cancelled by onPause.
            if (items.size() == 0) {
                refresh();
            }
        }

        return view;
    }

    public void onPause() {
        super.onPause();

        if (this.isAsyncTaskPendingOrRunning()) {
            (this.asyncTaskRef.get()).cancel(true);
        }

    }

    /**
     * clearList is not read. Each call starts a new task and overwrites the weak reference without
     * cancelling the previous task.
     */
    public void refresh(boolean clearList) {
        GridGalleryFragment.GridGalleryAsyncTask task = new GridGalleryFragment.GridGalleryAsyncTask(this);
        this.asyncTaskRef = new WeakReference(task);
        task.execute();
    }

    public class GridGalleryAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>> {

        public GridGalleryAsyncTask(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ArrayList<TCCData> doInBackground(String... params) {
            try {
                String urlCode = GridGalleryFragment.this.getResources().getString(R.string.url_code);
                String team = GridGalleryFragment.this.getResources().getString(R.string.team);
                // Spaces in the team become %20. For example, team "a b" appends "&taga=a%20b",
                // while a blank team adds nothing.
                String tag = team.trim().length() > 0 ? "&taga=" + team : "";
                String url = "https://" + urlCode + ".photos.v1.contentapi.example/?charset=iso-8859-1&step=300&type=photo&ida=" + ((Gallery) GridGalleryFragment.this.getArguments().getSerializable("gallery_container")).getId() + tag.replace(" ", "%20");
                List<? extends TCCData> items = new PhotoParser(this, url).parse();
                return new ArrayList(items);
            } catch (Exception e) {
                if (getActivity() != null) {
                    ((TCCApplication) getActivity().getApplication()).sendGAError(e.getMessage(), false);
                }
                // Null leaves the current list and grid untouched in onPostExecute.
                return null;
            }
        }

        @Override
        public void onPostExecute(ArrayList<TCCData> items) {
            super.onPostExecute(items);

            if (!checkActivity()) {
                return;
            }

            if (items != null) {
                // Existing entries are replaced instead of added to, then the adapter is told to
                // redraw.
                GridGalleryFragment.this.items.clear();
                GridGalleryFragment.this.items.addAll(items);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
