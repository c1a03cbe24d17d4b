/*
 * Shows the grouped list of sections from a cached XML file and refreshes it from the network.
 * refresh parses the cache at sectionsCachePath and displays it first. It then starts
 * SezioniAsyncTask when nothing is shown yet, when the refresh button was used, or when the cache
 * is more than two hours old. The task downloads into a ".tmp" file and parses it. It promotes the
 * file to the cache only when the parse is non-empty, and the result reaches showSections through
 * onPostExecute. showSections flattens the groups into rows and wires a fresh adapter to the
 * hosting ListArticlesActivity. onAttach and onDetach reconnect and clear that listener.
 */
package com.tcc.android.common.articles;

import android.content.Context;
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
import com.tcc.android.common.Util;
import com.tcc.android.common.articles.data.Sezione;
import com.tcc.android.common.articles.data.SezioneGruppo;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListSectionsFragment extends TCCFragment<List<SezioneGruppo>> {

    /**
     * -1 means unset; showSections then falls back to the "position" fragment argument.
     */
    public int selectedPosition = -1;
    public RecyclerView recyclerView;

    public ListSectionsAdapter sectionsAdapter;

    /**
     * Assigned in onActivityCreated before the first refresh. refresh and the task build files
     * from it, so it must be set before either runs.
     */
    public String sectionsCachePath;
    /**
     * Stays null until showSections runs; after that, refresh(false) returns without doing
     * anything.
     */
    public ArrayList<TCCData> items;

    public class SezioniAsyncTask extends TCCFragmentAsyncTask<List<SezioneGruppo>> {
        /**
         * An empty or whitespace-only channel leaves the "&c=" parameter out of the request.
         */
        public final String channel = ListSectionsFragment.this.getResources().getString(R.string.channel);
        /**
         * True only for refresh-button runs. The list is cleared and a loading row is shown, and
         * on failure that row's text becomes the connection error.
         */
        public final boolean clearOnStart;

        public SezioniAsyncTask(Fragment fragment, boolean clearOnStart) {
            super(fragment);
            this.clearOnStart = clearOnStart;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (clearOnStart) {
                sectionsAdapter.removeAllItem();
                TCCFragment fragment = (TCCFragment) getFragment();
                if (fragment != null) {
                    fragment.setRefreshing(false);
                }
                sectionsAdapter.addLoading(ListSectionsFragment.this.getResources().getString(R.string.i18n_loading));
            }
        }

        /**
         * Copies the whole stream over any earlier ".tmp" file in 4096-byte chunks.
         * Try-with-resources closes both streams even if a read or write throws.
         */
        public void writeInputStreamToInternalStorageTmp(InputStream stream) throws Exception {
            File outputFile = new File(sectionsCachePath + ".tmp");

            try (InputStream in = stream; FileOutputStream fos = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[4096];
                int length;

                while ((length = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
            }
        }

        @Override
        public List<SezioneGruppo> doInBackground(String... params) {
            // Download errors are ignored so the next block can still parse a ".tmp" file left by
            // an earlier run.
            try {

                String canal = "";
                if (channel.trim().length() > 0)
                    canal = "&c=" + channel;

                // For example, channel "x" appends "&c=x" after the charset parameter.
                writeInputStreamToInternalStorageTmp(Util.getTCCInputStream(new URL("https://" + getUrlCode() + ".articles.v1.sectionsapi.example" + "/?action=section" + "&thumbsize=100" + "&charset=utf-8" + canal)));

            } catch (Exception e) {
            }

            try {

                File outputFile = new File(sectionsCachePath + ".tmp");
                if (outputFile.exists()) {

                    List<SezioneGruppo> sezioneGruppos = new SectionParser(this, new FileInputStream(new File(sectionsCachePath + ".tmp"))).parse();

                    // An empty parse never replaces the cache file, yet the empty list is still
                    // returned and shown.
                    if (sezioneGruppos.size() > 0) {
                        outputFile.renameTo(new File(sectionsCachePath));
                    }

                    return sezioneGruppos;
                }

            } catch (Exception e) {
                if (getActivity() != null) {
                    TCCApplication application = ((TCCApplication) getActivity().getApplication());
                    application.sendGAError(e.getMessage(), false);
                }
            }

            // null when there is no ".tmp" file or parsing failed; onPostExecute treats this as a
            // failure.
            return null;
        }

        @Override
        public void onPostExecute(List<SezioneGruppo> sezioni) {
            super.onPostExecute(sezioni);

            // When the result is null and clearOnStart is false, whatever is already on screen
            // stays unchanged.
            if (checkActivity() && sezioni != null) {

                sectionsAdapter.removeLoading();
                showSections(sezioni);

            } else if (clearOnStart && this.checkActivity()) {
                sectionsAdapter.setLoadingText(ListSectionsFragment.this.getResources().getString(R.string.error_connection));
            }
        }
    }

    /**
     * Example: group "A" with s1 and s2, then an unnamed group with s3, gives [subhead A, latest
     * news, s1, s2, s3]. If the first group has no name, the latest news row comes first.
     */
    public final void showSections(List<SezioneGruppo> sezioniGroup) {

        items = new ArrayList<TCCData>();
        boolean firstGroup = true;
        // A synthetic section with only a name set, inserted once after the first group's subhead.
        Sezione sezioneTag = new Sezione();
        sezioneTag.setNome(getResources().getString(R.string.i18n_latest_news));

        for (SezioneGruppo sezioneGruppo : sezioniGroup) {

            if (sezioneGruppo.getNome() != null && sezioneGruppo.getNome().trim().length() > 0) {
                items.add(new SeparatorSubhead(sezioneGruppo.getNome(), sezioneGruppo.getDescrizione()));
            }
            if (firstGroup) {
                items.add(sezioneTag);
                firstGroup = false;
            }

            for (Sezione sezione : sezioneGruppo.getSezioni()) {
                items.add(sezione);
            }

        }

        // Math.max keeps -1 from becoming an index. A position past the end or on a subhead marks
        // no row.
        if (items.size() > 0) {
            // Bundle.getInt returns 0 when the "position" key is absent.
            if (selectedPosition == -1) selectedPosition = getArguments().getInt("position");
            TCCData selected = selectedPosition < items.size() ? items.get(Math.max(0, selectedPosition)) : null;
            if (selected instanceof Sezione) ((Sezione) selected).isSelected(true);
        }

        // Each call replaces the adapter. The host activity must be a ListArticlesActivity, or the
        // cast throws.
        sectionsAdapter = new ListSectionsAdapter(getActivity(), items);


        sectionsAdapter.setOnSectionSelectionListner((ListArticlesActivity) getActivity());

        recyclerView.setAdapter(sectionsAdapter);
    }

    /**
     * Stores the selected position and redraws the list.
     */
    public void invalidate(int position) {
        // Only later showSections calls turn this value into a Sezione selection flag; the rows
        // already in the adapter keep their current flags.
        selectedPosition = position;
        if (sectionsAdapter != null) {
            sectionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.default_list_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (getActivity() != null) {
            recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null adapter means the data survived view recreation, so it is reattached to the
        // new RecyclerView without reloading.
        if (sectionsAdapter == null) {

            if (sectionsCachePath == null) {
                sectionsCachePath = Util.getDirFileCache(getActivity()) + "/sections.xml";
            }

            // An empty adapter is set first so the list has one before data arrives; showSections
            // replaces it.
            sectionsAdapter = new ListSectionsAdapter(getActivity());
            recyclerView.setAdapter(sectionsAdapter);
            refresh();

        } else {
            recyclerView.setAdapter(sectionsAdapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sections, menu);
    }

    @Override
    public void refresh(boolean isButtonRefresh) {

        // Without the button, a list that is already filled is left as it is.
        if (items != null && !isButtonRefresh) {
            return;
        }

        File file = new File(sectionsCachePath);
        if (file.exists()) {
            // A cache that cannot be read or parsed is ignored. items then stays null, so the
            // network fetch below runs.
            try {

                List<SezioneGruppo> sezioneGruppos = new SectionParser(null, new FileInputStream(new File(sectionsCachePath))).parse();
                showSections(sezioneGruppos);

            } catch (Exception e) {
            }
        }

        // 7200000 ms is two hours. A cache modified three hours ago is shown immediately and then
        // refreshed in the background.
        if (items == null || isButtonRefresh || (file.exists() && ((new Date().getTime() - file.lastModified()) > 7200000L))) {

            SezioniAsyncTask sezioniAsyncTask = new SezioniAsyncTask(this, isButtonRefresh);
            setAsyncTaskWeakRef(sezioniAsyncTask);

            sezioniAsyncTask.execute();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (sectionsAdapter != null) {
            // Reconnects the section callback to the new host; the host must be a
            // ListArticlesActivity.
            sectionsAdapter.setOnSectionSelectionListner((ListArticlesActivity) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (sectionsAdapter != null) {
            // Clearing the listener keeps the adapter from holding or calling into the detached
            // activity.
            sectionsAdapter.setOnSectionSelectionListner(null);
        }
    }
}
