/*
 * An abstract activity that shows two pager pages, a sections list at page 0 and an article list
 * at page 1, or only the article list when it is started with a "search" extra. The current
 * section's position, ids, channel, url and title live in public fields. On first start onCreate
 * fills them from resource defaults, and after recreation it reads them back from the bundle that
 * onSaveInstanceState wrote under the same keys. The pager adapter reads these fields when it
 * builds a fragment, and choosing a section rewrites them and pushes them into both registered
 * fragments.
 */
package com.tcc.android.common.articles;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFirebaseUtil;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentPagerAdapter;
import com.tcc.android.tmw.R;

public abstract class ListArticlesActivity extends TCCActionBarActivity implements ListSectionsAdapter.ListSectionsOnItemClick, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Position 1 is the only value that makes the last setParams argument true, both in
     * onSectionSelected and in the adapter's getItem.
     */
    public int sectionPosition = 1;
    public String searchQuery = "";

    public String sectionId = "";
    public String teamId = "";
    public String tournaments = "";
    public String channel = "";
    public String url = "";
    public String sectionTitle = "";

    public HomePagerAdapter pagerAdapter;
    public SharedPreferences preferences;

    public String getIdSezione() {
        return sectionId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_conteiner);
        initToolbar(savedInstanceState);


        // In search mode the title becomes the query and no drawer toggle is set up, and the
        // non-empty query leaves the pager with a single article page.
        if (getIntent().hasExtra("search")) {

            Bundle extras = getIntent().getExtras();
            searchQuery = extras.getString("search");

            setTitle(searchQuery);

        } else {
            initDrawerToggle();
        }


        // The adapter is created before the saved fields are restored; its constructor reads none
        // of them, only getCount and getItem do.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        initPager(pagerAdapter, 1);

        TCCFirebaseUtil.checkFCMRegistration(this);

        // The keys must match those written in onSaveInstanceState, and a restored "search" value
        // replaces the one taken from the intent.
        if (savedInstanceState != null) {
            sectionPosition = savedInstanceState.getInt("sectionposition");

            searchQuery = savedInstanceState.getString("search");

            sectionId = savedInstanceState.getString("idsezione");
            teamId = savedInstanceState.getString("idteam");
            tournaments = savedInstanceState.getString("tornei");
            channel = savedInstanceState.getString("canale");
            url = savedInstanceState.getString("url");
            sectionTitle = savedInstanceState.getString("titleFB");
        } else {
            channel = getResources().getString(R.string.channel);
            sectionTitle = getResources().getString(R.string.i18n_latest_news);
        }

        StringBuilder b = new StringBuilder();
        b.append("http://m.");
        b.append(getResources().getString(R.string.domain));
        b.append((channel.trim().length() == 0) ? "" : "/" + channel + "/");

        final String resourceUrl = b.toString();

        loadInterstitial("home", resourceUrl);
        loadBanner320x50("home", resourceUrl);

        // The listener is registered here and removed in onDestroy, which relies on this field
        // having been set by onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        setMenuVersion();
    }

    @Override
    public void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Every field restored in onCreate is stored here under its matching key.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("sectionposition", sectionPosition);

        savedInstanceState.putString("search", searchQuery);

        savedInstanceState.putString("idsezione", sectionId);
        savedInstanceState.putString("idteam", teamId);
        savedInstanceState.putString("tornei", tournaments);
        savedInstanceState.putString("canale", channel);

        savedInstanceState.putString("titleFB", sectionTitle);
        savedInstanceState.putString("url", url);
    }

    @Override
    public void onSectionSelected(int position, Drawable logo, String title, String idSezione, String idTeam, String tornei, String canale, String url) {

        // Fields are written first so that fragments the adapter creates later are built from the
        // new section.
        sectionPosition = position;
        sectionId = idSezione;
        teamId = idTeam;
        tournaments = tornei;
        // A blank channel falls back to the resource default, the same value onCreate uses on a
        // first start.
        channel = (canale.trim().length() == 0) ? getResources().getString(R.string.channel) : canale;
        this.url = url;
        sectionTitle = title;

        ((ListSectionsFragment) pagerAdapter.getRegisteredFragment(0)).invalidate(sectionPosition);

        ((ListArticlesFragment) pagerAdapter.getRegisteredFragment(1)).setParams(idSezione, channel, sectionTitle, (sectionPosition == 1));
        ((ListArticlesFragment) pagerAdapter.getRegisteredFragment(1)).forceRefresh();

        // The casts above expect registered fragments at pages 0 and 1, which exist only when
        // searchQuery is empty; the pager then moves to the articles page.
        setPagerPosition(1);

        setTitle(sectionTitle);
        // A null logo falls back to the default logo.
        setIcon(logo == null ? getDefaultLogo() : logo);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the premium flag is handled; it rebuilds the menu and removes the banner when the
        // flag is true, and a false value leaves the banner in place.
        if (key.equals("tccPreferenceIsPremium")) {
            boolean isPremium = sharedPreferences.getBoolean("tccPreferenceIsPremium", false);

            setMenuVersion();
            if (isPremium)
                removeBanner();
        }
    }

    public class HomePagerAdapter extends TCCFragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // An empty query gives two pages (sections, articles), and any query gives one.
            return searchQuery.equals("") ? 2 : 1;
        }

        @Override
        public Fragment getItem(int position) {

            TCCFragment fragment = null;

            // With no query, page 0 is the sections list and it is told the current position so it
            // can mark it.
            if (searchQuery.equals("") && position == 0) {
                fragment = new ListSectionsFragment();

                Bundle args = new Bundle();
                args.putInt("position", sectionPosition);
                fragment.setArguments(args);
            }

            // This condition is checked after the first, so in search mode every position, which
            // is only 0, gets the article list.
            if (!searchQuery.equals("") || position == 1) {
                fragment = new ListArticlesFragment();

                Bundle args = new Bundle();
                args.putString("search", searchQuery);

                args.putString("idteam", teamId);
                args.putString("tornei", tournaments);
                args.putString("url", url);

                fragment.setArguments(args);

                ((ListArticlesFragment) fragment).setParams(sectionId, channel, sectionTitle, (sectionPosition == 1));
            }


            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 reads "sections", page 1 "news", and any other position an empty title, all
            // upper-cased.
            String title = position == 0 ? getResources().getString(R.string.i18n_sections) : "";
            title = position == 1 ? getResources().getString(R.string.i18n_news)    : title;

            return title.toUpperCase();
        }
    }


}
