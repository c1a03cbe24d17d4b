/*
 * Shows the notification settings as a tabbed pager, with one subscription fragment per
 * notification kind enabled in the notif integer resource. Bits 1, 2 and 4 map to articles,
 * matches and radio; sections keeps the enabled bits in ascending order with their tab titles. An
 * "attuale" extra names the bit whose tab opens first, and the adapter maps each page position
 * back to a bit through the same sorted keys.
 */
package com.tcc.android.common.subscriptions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentStatePagerAdapter;
import com.tcc.android.common.articles.ArticleSubscriptionsFragment;
import com.tcc.android.common.live.LiveSubscriptionsFragment;
import com.tcc.android.common.radio.RadioSubscriptionsFragment;
import com.tcc.android.tmw.R;

import java.util.TreeMap;

public class SubscriptionsActivity extends TCCActionBarActivity {


    public Integer notifFlags = 0;

    /**
     * A TreeMap keeps keys ascending, so onCreate, getItem and getPageTitle all agree on which
     * position belongs to which bit.
     */
    public TreeMap<Integer,String> sections = new TreeMap<Integer,String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);

        initToolbar(savedInstanceState);

        getResources().getBoolean(R.bool.multilive);

        notifFlags = getResources().getInteger(R.integer.notif);
        if ((notifFlags & 1) == 1)
            sections.put(1, getResources().getString(R.string.i18n_notif_articles_name));

        if ((notifFlags & 2) == 2)
            sections.put(2, getResources().getString(R.string.i18n_matches));

        if ((notifFlags & 4) == 4)
            sections.put(4, getResources().getString(R.string.radio_name));

        int positionSelected = 0;

        // Example: notif 5 gives sections {1, 4}; with attuale 4 the loop finds key 4 at index 1,
        // so the pager opens on the second tab. An unknown or missing value keeps position 0.
        if (getIntent().getExtras() != null) {
            int selected_section = getIntent().getExtras().getInt("attuale", 0);
            int i = 0;
            Integer[] keys = sections.keySet().toArray(new Integer[sections.size()]);
            for (int codeEnabled : keys) {
                if (codeEnabled == selected_section) positionSelected = i;
                i++;
            }
        }

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        initPager(pagerAdapter, positionSelected);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.i18n_prefs_notif));
        }
        loadBanner320x50(null,null);
    }




    public class PagerAdapter extends TCCFragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Fragment getItem(int position) {

            Integer[] keys = sections.keySet().toArray(new Integer[sections.size()]);
            int codeSelected = keys[position];

            Fragment fragment = null;

            if (codeSelected == 1)
                fragment = new ArticleSubscriptionsFragment();

            if (codeSelected == 2)
                fragment = new LiveSubscriptionsFragment();

            if (codeSelected == 4)
                fragment = new RadioSubscriptionsFragment();

            Bundle args = new Bundle();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // values() follows key order, so titles line up with the fragments from getItem.
            String[] keys = sections.values().toArray(new String[sections.size()]);
            return keys[position].toUpperCase();
        }


    }
}
