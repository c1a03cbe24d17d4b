/*
 * Shows a paged list of articles in a RecyclerView, optionally headed by live matches, and opens
 * an article or live match when a row is tapped. Each load goes through refresh, which cancels any
 * running task and starts an ArticoliAsyncTask. The task's onPreExecute clears the list or adds a
 * loading row and requests banners, doInBackground fetches live matches and articles off the UI
 * thread while filling the shared numMatches, articleIds, sections and articleUrls fields, and
 * onPostExecute appends the page or swaps in a new adapter, logs analytics and may insert an
 * inline banner. Preference changes, registered in onCreate, rebuild the filter lists and force a
 * reload, and onNext requests the next page. A "search" or "url" argument changes what is fetched
 * and suppresses this fragment's menu items.
 */
package com.tcc.android.common.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCFragmentScroll;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.Util;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.banner.TCCBanner;
import com.tcc.android.common.banner.TCCBannerRequest;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.data.SeparatorDefault;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.ListLiveParser;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.live.data.Live;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListArticlesFragment extends TCCFragmentScroll<ArrayList<TCCData>> implements TCCViewHolder.TCCViewHolderOnItemClick, SharedPreferences.OnSharedPreferenceChangeListener, SearchView.OnQueryTextListener {

    public static final int initialOffset = 0;

    // passati da parametro
    public String sectionFilter = "";
    /**
     * When blank, onActivityCreated replaces it with the R.string.channel resource; it is also
     * used as a path segment in banner URLs and analytics screen names.
     */
    public String channel = "";
    /**
     * When blank, onCreate replaces it with the localized default title; onPostExecute uses it as
     * the analytics key for non-search lists.
     */
    public String latestNewsTitle = "";
    /**
     * Gates both the live toggle in the menu and the live-match fetch in doInBackground.
     */
    public boolean showLive = true;
    // recyclerView
    public RecyclerView recyclerView;
    public ListArticlesAdapter adapter;
    /**
     * Offset of the last page that loaded successfully; onNext asks for loadedCount + 20, so after
     * the first page (offset 0) the next request uses offset 20.
     */
    public int loadedCount = 0;
    /**
     * Number of live rows fetched for the first page, or 0 when the live fetch is skipped or
     * fails; it drives the separator, the notification icon, the banner position and the
     * SubscriptionsActivity extra.
     */
    public int numMatches = 0;
    // search
    public SearchView searchView;
    // settings
    public SharedPreferences preferences;
    public boolean multiliveHome = false;
    public boolean multiliveEnabled = false;
    /**
     * Parsed from comma-separated preferences with empty tokens removed, so an empty preference
     * yields an empty list.
     */
    public List<String> torneiIds, torneiIdsAlt;
    /**
     * Parallel lists with one entry per loaded article, in load order, handed to
     * ReadArticleActivity on a tap.
     */
    public List<String> articleIds = new ArrayList<>();
    public List<String> sections = new ArrayList<>();
    public List<String> articleUrls = new ArrayList<>();
    public BannerDefault inlineBanner;
    /**
     * Adapter index where the inline banner was last inserted, or -1 before any insertion.
     */
    public int bannerPosition = -1;

    /**
     * Returns "" rather than null so callers can use equals and trim directly; requires the
     * fragment to have arguments.
     */
    public static String getSearch(ListArticlesFragment f) {
        String search = f.getArguments().getString("search");
        return search == null ? "" : search;
    }

    public static String getUrl(ListArticlesFragment f) {
        String url = f.getArguments().getString("url");
        return url == null ? "" : url;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        enableRefresh(true);

        multiliveEnabled = getResources().getBoolean(R.bool.multilive);

        // Values passed through setParams win; the resource is only a fallback for a blank
        // channel.
        if (channel.trim().length() == 0)
            channel = getResources().getString(R.string.channel);

        // A null adapter means first creation, so a full load starts; otherwise the existing
        // adapter and its loaded rows are reattached to the newly inflated RecyclerView without
        // reloading.
        if (adapter == null) {
            boolean titleColor = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tccPreferenceGeneralTitleColor", true);
            adapter = new ListArticlesAdapter();
            adapter.setTitleColor(titleColor);
            // The adapter must exist before a load starts because ArticoliAsyncTask.onPreExecute
            // calls it directly.
            recyclerView.setAdapter(adapter);
            forceRefresh();
        } else
            recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view, final int position) {
        // Positions index every adapter row, including separators, loading rows and banners; only
        // Article and Live rows react to a tap.
        TCCData item = adapter.getItem(position);
        if (item instanceof Article) {
            Article a = (Article) item;
            Intent intent = new Intent(getActivity(), ReadArticleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("position", a.getPosition());
            intent.putExtra("canale", channel);
            intent.putExtra("adv", a.getUrl());
            // The casts hold because this class only ever assigns ArrayList instances to these
            // fields; the full lists let the reader move between the loaded articles.
            intent.putStringArrayListExtra("ids", (ArrayList<String>) articleIds);
            intent.putStringArrayListExtra("sec", (ArrayList<String>) sections);
            intent.putStringArrayListExtra("url", (ArrayList<String>) articleUrls);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ListArticlesActivity) {
                // Inside ListArticlesActivity, an available interstitial is shown and receives the
                // intent to start; otherwise the activity is started directly.
                TCCBannerRequest tccBannerRequest = ((ListArticlesActivity) activity).getInterstitial();
                if (tccBannerRequest != null)
                    tccBannerRequest.showInterstitial(intent);
                else
                    startActivity(intent);
            } else
                startActivity(intent);
        }
        if (item instanceof Live) {
            Partita p = ((Live) item).getPartita();
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            // Uses the first multilive entry of the match, so a Live row is expected to carry at
            // least one.
            intent.putExtra("idlive", p.getMultilive().get(0).getId());
            intent.putExtra("title", p.getTitle());
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ListArticlesActivity) {
                TCCBannerRequest tccBannerRequest = ((ListArticlesActivity) activity).getInterstitial();
                if (tccBannerRequest != null)
                    tccBannerRequest.showInterstitial(intent);
                else
                    startActivity(intent);
            } else
                startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences are read and the listener registered before super.onCreate; onDestroy
        // unregisters it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.registerOnSharedPreferenceChangeListener(this);
        multiliveHome = preferences.getBoolean("tccPreferenceMultiliveHome", true);
        String tornei = preferences.getString("tccPreferenceTornei", "");
        String gironi = preferences.getString("tccPreferenceGironi", "");
        // Splitting then removing "" drops empty tokens: "" gives [""] and then [], and "1,,3"
        // gives ["1","","3"] and then ["1","3"].
        torneiIds = new ArrayList<>(Arrays.asList(tornei.split(",")));
        torneiIdsAlt = new ArrayList<>(Arrays.asList(gironi.split(",")));
        torneiIds.removeAll(Collections.singleton(""));
        torneiIdsAlt.removeAll(Collections.singleton(""));

        if (latestNewsTitle.trim().length() == 0)
            latestNewsTitle = getResources().getString(R.string.i18n_latest_news);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Searching
        if (getSearch(this).equals("")
                && getUrl(this).equals("")) {
            // The menu is only added for the plain list, not when a search query or a url argument
            // is present.
            inflater.inflate(R.menu.articles, menu);
            // multilive
            boolean _multiliveEnabled = getResources().getBoolean(R.bool.multilive);
            boolean _multiliveHome = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tccPreferenceMultiliveHome", true);
            MenuItem item = menu.findItem(R.id.menu_home_live);
            if (item != null) {
                // The live toggle is visible only when the feature resource and showLive are both
                // on; its checked state mirrors the stored preference.
                item.setVisible(multiliveEnabled && showLive);
                item.setChecked(multiliveHome);
            }
            // get the SearchView and set the searchable configuration
            MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
            searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            if (searchView != null)
                searchView.setOnQueryTextListener(this);
            // notif
            MenuItem notifItem = menu.findItem(R.id.menu_notif);
            // R.integer.notif is read as bit flags: bit 1 always shows the notification icon, bit
            // 2 shows it only when live matches are listed, so a value of 3 enables both cases.
            boolean notifAlways = (getResources().getInteger(R.integer.notif) & 1) == 1;
            // The icon is made visible only when Google Play services are available and one of
            // these flags applies.
            boolean notifMatch = (getResources().getInteger(R.integer.notif) & 2) == 2;
            // show notification icon only if we have notification and there is a match
            if (Util.isGooglePlayServicesAvailable(getContext()))
                if (notifItem != null
                        && ((multiliveEnabled && _multiliveHome && numMatches > 0 && notifMatch && _multiliveEnabled) || (notifAlways)))
                    notifItem.setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_list_fragment, container, false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // recycler view
        recyclerView = view.findViewById(R.id.recycler_view);
        // Item animations are disabled for this list.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
        recyclerView.addOnScrollListener(new TCCFragmentScroll.TCCRecyclerOnScrollListener(layoutManager));

        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so preference changes stop reaching this
        // fragment once it is destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    @Override
    public void onNext() {
        // Skipped while a task is pending or running, because refresh would cancel that in-flight
        // load; the next page offset is the last loaded offset plus 20.
        if (!isAsyncTaskPendingOrRunning())
            refresh(loadedCount + 20, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_notif) {
            Intent intent = new Intent(getActivity(), SubscriptionsActivity.class);
            // Tells SubscriptionsActivity whether live matches are listed: 2 when there are, 1
            // otherwise.
            intent.putExtra("attuale", numMatches > 0 ? 2 : 1);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_home_live) {
            SharedPreferences.Editor editor = preferences.edit();
            // Stores the inverse of the current checked state; the write reaches
            // onSharedPreferenceChanged, which rebuilds the menu and reloads the list.
            editor.putBoolean("tccPreferenceMultiliveHome", !item.isChecked());
            editor.apply();
            // The snackbar is anchored to the activity's pager view.
            Activity activity = getActivity();
            if (activity != null)
                Snackbar.make(activity.findViewById(R.id.pager), activity.getResources().getString(R.string.i18n_live_filter), Snackbar.LENGTH_LONG).show();
        }
        if (item.getItemId() == R.id.menu_help)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help) + "#home")));

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Hides the keyboard before opening SearchArticleActivity; returning false leaves the
        // SearchView's default submit handling in place.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        Intent intent = new Intent(getActivity(), SearchArticleActivity.class);
        intent.putExtra("search", query);
        startActivity(intent);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A title-colour change is applied to the current adapter and then the list is reloaded.
        if (key.equals("tccPreferenceGeneralTitleColor")) {
            boolean titleColor = preferences.getBoolean("tccPreferenceGeneralTitleColor", true);
            if (adapter != null)
                adapter.setTitleColor(titleColor);
            forceRefresh();
        }
        if (key.equals("tccPreferenceMultiliveHome") ||
                key.equals("tccPreferenceTornei") ||
                key.equals("tccPreferenceGironi")) {
            // Rebuilds the menu so the live toggle and notification icon follow the new values,
            // then re-parses the filter lists exactly as onCreate does before reloading.
            getActivity().invalidateOptionsMenu();
            multiliveHome = preferences.getBoolean("tccPreferenceMultiliveHome", true);
            String tornei = preferences.getString("tccPreferenceTornei", "");
            String gironi = preferences.getString("tccPreferenceGironi", "");
            torneiIds = new ArrayList<>(Arrays.asList(tornei.split(",")));
            torneiIdsAlt = new ArrayList<>(Arrays.asList(gironi.split(",")));
            torneiIds.removeAll(Collections.singleton(""));
            torneiIdsAlt.removeAll(Collections.singleton(""));
            forceRefresh();
        }
    }

    /**
     * Only one load runs at a time: the previous task is cancelled with interruption before the
     * new one is stored and started; forced becomes the task's clearExisting flag.
     */
    @Override
    public void refresh(int offset, boolean forced) {
        // Stop pending AsyncTask
        if (getAsyncTaskWeakRef() != null)
            getAsyncTaskWeakRef().cancel(true);
        // Start AsyncTask
        ArticoliAsyncTask task = new ArticoliAsyncTask(this, offset, forced);
        setAsyncTaskWeakRef(task);
        task.execute();
    }

    // ----- METHODS -----

    // set params
    public void setParams(String sectionFilter, String channel, String latestNewsTitle, boolean showLive) {
        // Values set here take effect on the next load; blank channel or title values are replaced
        // by defaults in the lifecycle methods.
        this.sectionFilter = sectionFilter;
        this.channel = channel;
        this.showLive = showLive;
        this.latestNewsTitle = latestNewsTitle;
    }

    // **************************** ArticoliAsyncTask ****************************

    public class ArticoliAsyncTask extends TCCFragmentAsyncTask<ArrayList<TCCData>> {

        /**
         * Offset passed to the article parser; 0 marks the first page, which also loads live
         * matches, banners and analytics.
         */
        public final int pageOffset;
        public final boolean clearExisting;

        public ArticoliAsyncTask(Fragment fragment, int pageOffset, boolean clearExisting) {
            super(fragment);
            this.pageOffset = pageOffset;
            this.clearExisting = clearExisting;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A forced reload empties the list before the loading row is added.
            if (clearExisting)
                adapter.removeAllItem();

            // The loading row is shown for forced reloads and later pages, and the pull-to-refresh
            // indicator is switched off because that row replaces it.
            if (clearExisting || pageOffset > 0) {
                TCCFragment fragment = (TCCFragment) getFragment();
                if (fragment != null)
                    fragment.setRefreshing(false);
                adapter.addLoading(getResources().getString(R.string.i18n_loading));
            }

            // first page only
            FragmentActivity activity = getActivity();
            if (pageOffset == 0 && activity != null && activity  instanceof TCCActionBarActivity) {
                String adv = "http://m." + getResources().getString(R.string.domain) + (channel.trim().length() == 0 ? "" : "/" + channel + "/");
                String screenName = "home";
                ((TCCActionBarActivity) activity).loadBanner320x50(screenName, adv);
                ((TCCActionBarActivity) activity).loadInterstitial(screenName, adv);
            }
        }

        @Override
        public ArrayList<TCCData> doInBackground(String... vars) {

            try {
                String idteamArg = getArguments().getString("idteam");
                // An empty or missing "idteam" argument falls back to the resource; a missing
                // "tornei" argument becomes "".
                String idteam = idteamArg != null && idteamArg.length() > 0 ? idteamArg : getResources().getString(R.string.idteam);
                String torneiArg = getArguments().getString("tornei");
                String tornei = torneiArg != null ? torneiArg : "";
                // articles
                List<Article> listArticles;
                ArrayList<TCCData> data = new ArrayList<>();
                String searchQuery = "";
                // The query is trimmed and only spaces are encoded, so "a b" becomes "a%20b".
                if (getSearch(ListArticlesFragment.this).trim().length() > 0)
                    searchQuery = getSearch(ListArticlesFragment.this).trim().replace(" ", "%20");
                // multilive
                if (showLive && multiliveHome && multiliveEnabled && pageOffset == 0 && searchQuery.equals("") && (getUrl(ListArticlesFragment.this).length() == 0 || idteam.length() > 0 || tornei.length() > 0)) { // NON visualizziamo le partite in caso di ricerca
                    // Live matches load only on the first page, outside search, and when there is
                    // no url or a team or tornei value is set; any failure is swallowed so the
                    // articles still load.
                    try {
                        List<String> torneiOpt = new ArrayList<>(torneiIds);
                        // With a url argument the preferred tornei are dropped and only idteam and
                        // tornei narrow the live list.
                        if (getUrl(ListArticlesFragment.this).length() > 0) // NO tornei se siamo nell'area della squadra
                            torneiOpt.clear();
                        ListLiveParser listLiveParser = new ListLiveParser(null, getUrlCode(), idteam, tornei, torneiOpt, 1, 0, 40);
                        List<TCCData> listLive = listLiveParser.parse();
                        data.addAll(listLive);
                    } catch (Exception exLive) {
                        // live list is optional
                    }
                }
                // number of matches
                if (pageOffset == 0)
                    numMatches = data.size();
                // articles part
                ArticleParser articleParser = new ArticleParser(this, getUrlCode(), channel, sectionFilter, searchQuery, pageOffset);
                // By this point numMatches holds the live rows added on the first page; the parser
                // receives this task, the channel, section filter, query and offset.
                listArticles = articleParser.parse();
                // init lists
                if (pageOffset == 0) {
                    // The first page starts fresh lists while later pages append, so indices keep
                    // counting across pages; these fields are written from the background thread.
                    articleIds = new ArrayList<>();
                    sections = new ArrayList<>();
                    articleUrls = new ArrayList<>();
                }
                // The latest-news heading is added only when live rows precede the articles.
                if (numMatches > 0 && pageOffset == 0)
                    data.add(new SeparatorDefault(getResources().getString(R.string.i18n_latest_news)));
                for (TCCData obj : listArticles)
                    if (obj instanceof Article) {
                        Article article = (Article) obj;
                        article.setSection(article.getSection());
                        articleIds.add(article.getId());
                        sections.add(article.getSection());
                        articleUrls.add("/" + article.getUrl().split("/", 4)[3]);
                        data.add(article);
                    }
                return data;
            } catch (Exception e) {
                // Any failure is reported to Google Analytics and null is returned, which
                // onPostExecute shows as a connection error on the loading row.
                if (getActivity() != null)
                    ((TCCApplication) getActivity().getApplication()).sendGAError(e.getMessage(), false);
            }

            return null;
        }

        @Override
        public void onPostExecute(ArrayList<TCCData> dati) {
            super.onPostExecute(dati);

            // When there is no result or the activity check fails, the else branch puts the
            // connection-error text on the loading row.
            if (checkActivity() && dati != null) {

                adapter.removeLoading();

                if (pageOffset == 0) {
                    // Screen name examples: no url with channel "foo" gives "/foo/", url "/x"
                    // gives "/foo/x", and a search replaces either with "/search/ (query)".
                    String screenName = getUrl(ListArticlesFragment.this).length() > 0 ? getUrl(ListArticlesFragment.this) : "/";
                    if (!channel.equals(""))
                        screenName = "/" + channel + screenName;
                    String fbKey = latestNewsTitle;
                    if (getSearch(ListArticlesFragment.this).trim().length() > 0)
                        screenName = "/search/ (" + getSearch(ListArticlesFragment.this).trim() + ")";
                    String fbEvent = "ListArticles";
                    if (getSearch(ListArticlesFragment.this).trim().length() > 0) {
                        fbKey = getResources().getString(R.string.i18n_fb_it_search) + ": " + getSearch(ListArticlesFragment.this).trim();
                        fbEvent = "SearchArticles";
                        Util.sendFBSearchEvent(getActivity(), getSearch(ListArticlesFragment.this).trim());
                    }
                    // GA + FB
                    Util.sendGAScreenName(getActivity().getApplication(), screenName);
                    Util.sendFBScreenName(getActivity().getApplication(), fbEvent, fbKey);
                }
                // update view
                if (adapter != null && pageOffset != 0)
                    adapter.addItems(dati);
                else {
                    // The first page, or a missing adapter, gets a new adapter carrying the click
                    // listener, match count and title colour, and the list scrolls back to the
                    // top; later pages are appended.
                    boolean titleColor = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("tccPreferenceGeneralTitleColor", true);
                    adapter = new ListArticlesAdapter(dati);
                    adapter.setOnClickListner(((ListArticlesFragment) getFragment()));
                    adapter.setNumMatchs(numMatches);
                    adapter.setTitleColor(titleColor);
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                    recyclerView.invalidate();
                }

                TCCBanner tcc = null;
                FragmentActivity activity = getActivity();
                if (activity != null && activity.getApplication() instanceof TCCApplication) {
                    tcc = ((TCCApplication) activity.getApplication()).getBanner(activity);
                    // An inline banner is tried only when the activity's 320x50 slot is empty, on
                    // the first page or while no inline banner exists; the cast assumes a
                    // TCCActionBarActivity.
                    if ((((TCCActionBarActivity)activity).isEmpty320x50()) && (pageOffset == 0 || inlineBanner == null)) {
                        String adv  = "http://m." + getResources().getString(R.string.domain) + (channel.trim().length() == 0 ? "" : "/" + channel + "/");
                        inlineBanner = new BannerDefault(tcc, "list_inline", "home", adv, true);
                        if (inlineBanner.isBannerPreloaded()) {
                            // insert banner (if available)
                            bannerPosition = inlineBanner.getPosition(adapter.getItemCount()) + pageOffset;
                            if (numMatches > 0)
                                bannerPosition = numMatches;
                            adapter.addItem(inlineBanner, Math.min(bannerPosition, adapter.getItemCount()));
                            inlineBanner.setIsReady(true);
                        } else
                            inlineBanner = null;
                    }
                    // Rebuilds the menu so the notification icon reflects the numMatches just
                    // loaded.
                    activity.invalidateOptionsMenu();
                }

                // Recorded only after a successful load, so onNext retries from the same base
                // after a failure.
                loadedCount = pageOffset;

            } else
                adapter.setLoadingText(getResources().getString(R.string.error_connection));
        }

    }

}
