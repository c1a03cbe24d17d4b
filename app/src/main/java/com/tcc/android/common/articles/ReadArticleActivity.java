/*
 * Pages through the articles whose ids, section names and URLs arrive as intent extras "ids",
 * "sec" and "url", which are matched by index. ArticlePagerAdapter builds one ArticleFragment per
 * id, passing the related flag, channel, id, text size and an "idcount" value. onPageSelected
 * updates the title and reports the page URL as a screen name. It also marks the fragment at that
 * position as focused with its banner shown, and marks the other registered fragments as
 * unfocused. Text size preference changes are pushed to the live ArticleFragments; pages created
 * later read the new value in getItem.
 */
package com.tcc.android.common.articles;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentStatePagerAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.Date;

public class ReadArticleActivity extends TCCActionBarActivity implements ViewPager.OnPageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public class ArticlePagerAdapter extends TCCFragmentStatePagerAdapter {

        /**
         * Id of the article at the starting position, used to decide which page first receives
         * "idcount".
         */
        public String initialId = "";

        public ArticlePagerAdapter(FragmentManager fragmentManager, String initialId) {
            super(fragmentManager);
            this.initialId = initialId;
        }

        @Override
        public int getCount() {
            return articleIds.size();
        }

        /**
         * Example with initialId "42": while selectedId is null, only the page whose id is "42"
         * gets "idcount" and sets idCountSent. Once onPageSelected sets selectedId, every page
         * created after that gets "idcount" equal to the selected article's id, not its own.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new ArticleFragment();
            Bundle args = new Bundle();
            args.putBoolean("related", relatedEnabled);
            // A channel starting with "(" is passed as empty. channel must be non-null here, since
            // startsWith is called on it.
            args.putString("canale", ((channel.startsWith("(") ? "" : channel)));
            args.putString("id", articleIds.get(i));
            args.putString("textsize", textSize);

            if (selectedId == null) {
                if (articleIds.get(i).equals(initialId)) {
                    args.putString("idcount", articleIds.get(i));
                    idCountSent = true;
                }
            }

            if (selectedId != null) {
                args.putString("idcount", selectedId);
            }

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels pages by 1-based index, e.g. position 0 gives "OBJECT 1".
            return "OBJECT " + (position + 1);
        }
    }

    public ArticlePagerAdapter pagerAdapter;
    public ViewPager pager;

    public ArrayList<String> articleIds;
    public ArrayList<String> sectionNames;
    public ArrayList<String> articleUrls;

    public Boolean relatedEnabled;
    /**
     * Set to true by getItem when the initial page gets "idcount"; until then, onPageSelected does
     * not record selectedId.
     */
    public Boolean idCountSent = false;

    public String textSize = "0";
    public String selectedId;
    public String bannerUrl;

    public String channel;

    public int getPageSelected() {
        return pager.getCurrentItem();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_conteiner);

        initToolbar(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The intent must carry extras, and "ids" and "url" must have an entry for every page
        // index that can be selected.
        relatedEnabled = getIntent().getExtras().getBoolean("related", true);
        channel = getIntent().getExtras().getString("canale");
        bannerUrl = getIntent().getExtras().getString("adv", "").replace("www.", "m.");
        articleIds = getIntent().getExtras().getStringArrayList("ids");
        sectionNames = getIntent().getExtras().getStringArrayList("sec");
        articleUrls = getIntent().getExtras().getStringArrayList("url");

        loadBanner320x50(relatedEnabled ? "read" : "read-other", bannerUrl);

        int position = getIntent().getExtras().getInt("position");

        // position must be a valid index into articleIds, or the get call throws.
        pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager(), articleIds.get(position));

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(position, true);

        // Selecting the page that is already current does not reach the listener, so page 0 is
        // announced by hand.
        if (position == 0) {
            onPageSelected(0);
        }

        // Falls back to an empty title when "sec" is empty or shorter than the position.
        if (sectionNames.size() != 0 && position <= sectionNames.size() - 1) {
            getSupportActionBar().setTitle(sectionNames.get(position));
        } else {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        textSize = prefs.getString("tccPreferenceGeneralTextSize", "0");
    }

    @Override
    public void onPageScrolled(int i, float scrolled, int offset) {
    }

    @Override
    public void onPageSelected(int position) {
        long timestamp = new Date().getTime();

        if (getSupportActionBar() != null) {
            if (sectionNames.size() != 0 && position <= sectionNames.size() - 1) {
                getSupportActionBar().setTitle(sectionNames.get(position));
            } else {
                getSupportActionBar().setTitle("");
            }
        }

        supportInvalidateOptionsMenu();

        if (idCountSent) {

            selectedId = articleIds.get(position);
        }

        Util.sendGAScreenName(getApplication(), articleUrls.get(position));

        // Only fragments the pager currently holds are touched. Pages created later start without
        // focus until they are selected.
        SparseArray<Fragment> registeredFragments = pagerAdapter.getAllRegisteredFragment();

        for (int i = 0; i < registeredFragments.size(); i++) {
            int key = registeredFragments.keyAt(i);

            if (key == position) {
                TCCFragment fragmentCurrent = (TCCFragment) registeredFragments.get(key);
                fragmentCurrent.setIsFocused(true);

                if (fragmentCurrent instanceof ArticleFragment) {
                    ArticleFragment articleFragCurr = (ArticleFragment) fragmentCurrent;
                    articleFragCurr.showBanner(true);
                }
            } else {
                TCCFragment fragmentOther = (TCCFragment) registeredFragments.get(key);
                fragmentOther.setIsFocused(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("first", false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the text size key is handled. Live ArticleFragments get the new value here, and new
        // pages read textSize in getItem.
        if ("tccPreferenceGeneralTextSize".equals(key)) {

            textSize = prefs.getString("tccPreferenceGeneralTextSize", "0");

            SparseArray<Fragment> registeredFragments = pagerAdapter.getAllRegisteredFragment();

            for (int i = 0; i < registeredFragments.size(); i++) {
                int key2 = registeredFragments.keyAt(i);

                TCCFragment tccFragment = (TCCFragment) registeredFragments.get(key2);

                if (tccFragment instanceof ArticleFragment) {
                    ArticleFragment articleFrag = (ArticleFragment) tccFragment;
                    articleFrag.textSizeChanged(textSize);
                }
            }
        }
    }
}
