/*
 * Shows one live match in a RecyclerView, either as a commentary timeline (viewMode 1) or as
 * line-ups (viewMode 2). LoadLiveTask loads LiveData off the main thread. Its onPostExecute stores
 * the data in liveData, derives bannerUrl, sends analytics, loads the banner and calls
 * showContent. showContent builds a fresh adapter from liveData for the current mode each time it
 * runs, and the options menu switches viewMode and calls it again. refresh and onActivityCreated
 * start loads and reattach adapters, all through the shared fields adapter, lineupsAdapter,
 * liveData, bannerUrl and viewMode.
 */
package com.tcc.android.common.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCAsyncTaskLoader;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.Util;
import com.tcc.android.common.banner.TCCBanner;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.Live;
import com.tcc.android.common.live.data.LiveCronaca;
import com.tcc.android.common.live.data.LiveEvento;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.live.data.LiveModuloCoppia;
import com.tcc.android.common.tccdb.TCCDBHelper;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.tmw.R;

import comparators.LiveEventComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveFragment extends TCCFragment<LiveData> {

    /**
     * Commentary adapter; it also hosts the loading row while a load runs, and showContent
     * replaces it with a new instance on each mode 1 render.
     */
    public LiveAdapter adapter;
    /**
     * Stays null until line-ups are shown for the first time.
     */
    public LineUpsAdapter lineupsAdapter;
    /**
     * Last data loaded successfully; it is handed to LiveDataLoader as the starting state of the
     * next load, so it is null on the first load.
     */
    public LiveData liveData;
    //Modalità di visualizzazione: 1 = cronaca, 2 = formazioni
    public int viewMode = 1;
    //URL della pagina per caricamento banner
    public String bannerUrl = "";
    //Reference del recycler view
    public RecyclerView recyclerView;

    //Task per il caricamento dei dati live
    public class LoadLiveTask extends TCCFragmentAsyncTask {

        //booleana per showloading
        public final boolean showLoading;

        public LoadLiveTask(Fragment f, boolean showLoading) {
            super(f);
            this.showLoading = showLoading;
        }

        @Override
        public Object doInBackground(Object... arg0) {
            // Any Throwable becomes a null result, which onPostExecute shows as a connection
            // error.
            try {
                String urlCode = getResources().getString(R.string.url_code);
                //Carico i dati; se risultano modificati li ricarico da zero
                LiveData liveDataTemp = new LiveDataLoader(this, liveData, urlCode, getArguments().getString("idlive")).load();
                // A modified result is discarded and reloaded into an empty LiveData, so no
                // earlier state carries over.
                if (liveDataTemp.isModified()) {
                    liveDataTemp = new LiveDataLoader(this, new LiveData(), urlCode, getArguments().getString("idlive")).load();
                }
                liveDataTemp.setLastCheck(new Date());
                return liveDataTemp;
            } catch(Throwable ex) {
                return null;
            }
        }

        //passo i dati parsati
        @Override
        public void onPostExecute(Object result) {
            LiveData d = (LiveData) result;
            super.onPostExecute(d);

            if(checkActivity() && d != null) {

                //Rimuovo il loading item
                adapter.removeLoading();

                //Salvo i dati caricati
                liveData = d;

                // With an empty multilive list, bannerUrl keeps its previous value.
                if(liveData.getLive().getPartita().getMultilive().size() > 0) {
                    bannerUrl = liveData.getLive().getPartita().getMultilive().get(0).getUrl();
                    if(bannerUrl != null) {
                        bannerUrl = bannerUrl.replace("www.", "m.");
                    }
                }

                Util.sendFBScreenName(getActivity(), "ReadLive", liveData.getLive().getPartita().getPagina());
                Util.sendFBContentEvent(getActivity(), "live", "", liveData.getLive().getPartita().getPagina());

                // Runs before showContent, so the banner request already uses the bannerUrl set
                // above.
                loadBanner();

                showContent();
            } else if(checkActivity()) {
                // On failure the loading row stays in place and only its text changes to the error
                // message.
                adapter.setLoadingText(getResources().getString(R.string.error_connection));
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // When false, the current list stays on screen until the new data arrives.
            if(showLoading) {
                adapter.removeAllItem();
                //Disabilito il pull to refresh
                TCCFragment f = (TCCFragment) getFragment();
                if(f != null) {
                    f.setRefreshing(false);
                }
                adapter.addLoading(getResources().getString(R.string.i18n_loading));
                adapter.notifyDataSetChanged();
            }

        }

    }

    public LiveFragment() {

    }

    //Visualizza i contenuti, cronaca o formazioni, in base al viewMode
    public final void showContent() {
        if(liveData == null) {
            return;
        }

        Live l = liveData.getLive();

        // multilive.get(0) is read below in both modes, so an empty list returns early.
        if(l == null || l.getPartita().getMultilive().isEmpty()) {
            return;
        }

        TCCActionBarActivity activity = (TCCActionBarActivity)getActivity();
        if(activity == null) {
            return;
        }

        if(activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(liveData.getLive().getPartita().getTitle());
        }

        TCCApplication app = (TCCApplication)activity.getApplication();
        TCCBanner banner = app.getBanner(activity);

        LiveInfo info = liveData.getLive().getPartita().getMultilive().get(0);

        if(viewMode == 1) {

            if(activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setSubtitle("Cronaca");
            }

            String pagePath = info.getUrl();
            //splitto url per prendere in considerazione solamente /live/NOMEPARTITA
            String[] paths = pagePath.split("/", 4);

            //Analytics
            Util.sendGAScreenName(activity.getApplication(), "/"+paths[3]);

            Live live = liveData.getLive();
            List<TCCData> items = new ArrayList<TCCData>();
            if(live != null) {
                //Cronaca ed eventi ordinati insieme, preceduti dalla partita
                List<TCCData> events = new ArrayList<TCCData>();
                LiveInfo liveInfo = live.getPartita().getMultilive().get(0);
                List<LiveCronaca> cronaca = live.getCronaca();
                List<LiveEvento> eventi = liveInfo.getEventi();
                if(cronaca != null) {
                    events.addAll(cronaca);
                }
                if(eventi != null) {
                    events.addAll(eventi);
                }
                // Commentary and events are merged into one list and ordered by
                // LiveEventComparator. The match row is added only after the sort, so it always
                // stays at index 0.
                Collections.sort(events, new LiveEventComparator(this));
                items.addAll(events);
                items.add(0, live.getPartita());
            }

            // A new adapter replaces the one holding the loading row; the RecyclerView switches to
            // it further down.
            adapter = new LiveAdapter(items);

            //inserisco 0 perche utilizzo lista generica quindi non ho header di categoria
            BannerDefault bannerTemp = new BannerDefault(banner, "list_inline","live", bannerUrl, true);
            // The banner goes in at index 1, right after the match row, and only when it is
            // already preloaded.
            if(bannerTemp.isBannerPreloaded()) {
                adapter.addItem(bannerTemp, 0 + 1);
                bannerTemp.setIsReady(true);
            }

            recyclerView.setAdapter(adapter);

            recyclerView.scrollToPosition(0);

        }

        // Not an else branch, so any viewMode other than 1 or 2 only updates the title.
        if(viewMode == 2) {

            if(activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setSubtitle(getResources().getString(R.string.i18n_line_ups));
            }

            String pagePath = info.getUrl();
            //splitto url per prendere in considerazione solamente /live/NOMEPARTITA
            String[] paths = pagePath.split("/", 4);

            //Analytics
            Util.sendGAScreenName(activity.getApplication(), "/"+paths[3]+ " (line-up)");

            Live live = liveData.getLive();
            List<TCCData> items = new ArrayList<TCCData>();
            if(live != null) {

                List<Giocatore> formazione1 = live.getFormazione1();
                List<Giocatore> formazione2 = live.getFormazione2();
                //Copia delle info live usata per le formazioni
                LiveInfo lineUpsVersion = live.getPartita().getMultilive().get(0).copy();
                String modulo1 = live.getPartita().getModulo1();
                String modulo2 = live.getPartita().getModulo2();
                items.add(new LiveModuloCoppia(modulo1, modulo2));
                // After the two insertions at index 0 below, the order is: match, line-ups header,
                // formation pair, player rows.
                items.addAll(TCCDBHelper.getFormazioneItems(formazione1, formazione2, lineUpsVersion));
                Partita partita = live.getPartita();
                // Only the first switch to the line-ups adds the copy to the match
                if(partita.getMultilive().size() == 1) partita.addLive(lineUpsVersion);
                String title = getResources().getString(R.string.i18n_line_ups);
                title = title.toUpperCase(Locale.getDefault());
                items.add(0, new SeparatorSubhead(title));
                items.add(0, partita);
            }

            lineupsAdapter = new LineUpsAdapter(items);
            //inserisco 0 perche utilizzo lista generica quindi non ho header di categoria
            BannerDefault bannerTemp = new BannerDefault(banner, "list_inline","live", bannerUrl, true);
            // Index 1 puts the banner between the match row and the line-ups header.
            if(bannerTemp.isBannerPreloaded()) {
                lineupsAdapter.addItem(bannerTemp, 0 + 1);
                bannerTemp.setIsReady(true);
            }

            recyclerView.setAdapter(lineupsAdapter);

            recyclerView.scrollToPosition(0);

        }

    }

    public final void loadBanner() {
        FragmentActivity f = getActivity();
        // The instanceof test also rules out a null activity.
        if(f != null && f instanceof LiveActivity) {
            ((LiveActivity)f).loadBanner320x50("live", bannerUrl);
        }
    }

    //Menu per passare tra cronaca e formazioni
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.live, menu);

        MenuItem live1 = menu.findItem(R.id.menu_live1);
        MenuItem live2 = menu.findItem(R.id.menu_live2);
        live1.setVisible(false);
        live2.setVisible(true);
        // Only the item that switches to the other mode is shown: menu_live2 in commentary mode,
        // menu_live1 otherwise.
        if(viewMode == 1) {
            live1.setVisible(false);
            live2.setVisible(true);
        } else {
            live1.setVisible(true);
            live2.setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.menu_live2) {
            viewMode = 2;
            showContent();
        }

        if(item.getItemId() == R.id.menu_live1) {
            viewMode = 1;
            showContent();
        }

        // Rebuilds the menu, so onCreateOptionsMenu runs again and swaps the visible item to match
        // the new viewMode.
        if(getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh(boolean showLoading) {
        // Any previous task is cancelled before the new one is registered, so an older load cannot
        // deliver its result after a newer one.
        if(getAsyncTaskWeakRef() != null) {
            getAsyncTaskWeakRef().cancel(true);
        }

        LoadLiveTask task = new LoadLiveTask(this, showLoading);
        setAsyncTaskWeakRef(task);
        // doInBackground ignores its arguments, so an empty array is passed.
        task.execute(new String[0]);
    }

    //Creazione della view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.default_list_fragment, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        if (null != getActivity()) recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));

        return rootView;
    }

    //Nella fase di attach aggiorno il riferimento all'activity in caso di chiamata activity per ruotazione
    @Override
    public void onAttach(Context c) {
        super.onAttach(c);

        // Check if there is already a loader running and update the activity
        TCCAsyncTaskLoader<?> api = (TCCAsyncTaskLoader<?>)getLoaderManager().getLoader(0);
        if(api != null) {
            api.changeActivity((TCCActionBarActivity)c);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        enableRefresh(true);

        // A null adapter means nothing has loaded yet. Otherwise the existing adapter for the
        // current mode is reattached without reloading.
        if(adapter == null) {
            adapter = new LiveAdapter();
            // The empty adapter must be attached before forceRefresh so the loading row has a
            // place to appear.
            recyclerView.setAdapter(adapter);
            //Refresh con spinner
            forceRefresh();
        } else {
            if(viewMode == 1) {
                loadBanner();
                recyclerView.setAdapter(adapter);
            } else {
                if(viewMode == 2) {
                    loadBanner();
                    recyclerView.setAdapter(lineupsAdapter);
                }
            }
        }
    }

}
