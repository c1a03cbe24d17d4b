/*
 * Shows one group's fixtures as a swipeable pager with one page per matchday, each page a
 * GiornataFragment for that group and day number. onCreate reads every setting from the intent
 * extras into public fields, which the inner adapter, the menu and the analytics callback read
 * later. The standings menu item opens ClassificaActivity with the same group data. Each page
 * selection, and each resume, sends a screen name built from the title, subtitle and a matchday
 * label.
 */
package com.tcc.android.common.tccdb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

import java.util.Locale;

/**
 * Gironi
 */
public class GironeActivity extends TCCActionBarActivity implements ViewPager.OnPageChangeListener {
    public String groupId;
    public String tournamentId;
    public String groupTitle = "";
    public String groupSubtitle = "";
    public int totalMatchdays = 0;
    public int standingsMode = 0;
    public int sdFlag = 0;
    public int arFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);
        initToolbar(savedInstanceState);

        // Extras are read from getExtras() with no null check, so the activity must be started
        // with a bundle. Missing int keys fall back to 0, and a totalMatchdays of 0 gives an empty
        // pager.
        groupId = getIntent().getExtras().getString("idg");
        tournamentId = getIntent().getExtras().getString("idt");
        groupTitle = getIntent().getExtras().getString("title");
        groupSubtitle = getIntent().getExtras().getString("subtitle");
        totalMatchdays = getIntent().getExtras().getInt("totale", 0);
        standingsMode = getIntent().getExtras().getInt("classifica", 0);
        sdFlag = getIntent().getExtras().getInt("sd", 0);
        arFlag = getIntent().getExtras().getInt("ar", 0);

        int currentDay = getIntent().getExtras().getInt("attuale", 0);
        // "attuale" is one-based while pager positions are zero-based: 5 opens position 4, and 0
        // or a missing key opens the first page.
        currentDay = currentDay > 0 ? currentDay - 1 : 0;  // 0 ... n-1

        // Pager
        initPager(new GiornatePagerAdapter(getSupportFragmentManager()), currentDay);
        if(mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }

        loadBanner320x50("fixture", null);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(groupTitle);

            if(groupSubtitle != null && !groupSubtitle.equals("")) {
                getSupportActionBar().setSubtitle(groupSubtitle);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.girone, menu);

        // Standings
        MenuItem classifica = menu.findItem(R.id.menu_standings);
        // standingsMode is read as bit flags, and the standings item shows when bit 1 or bit 2 is
        // set. So 1, 2 or 3 show it, while 0 or 4 hide it.
        if ((standingsMode & 1) == 1 || (standingsMode & 2) == 2) {
            classifica.setVisible(true);

        } else {
            classifica.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_standings) {
            // Passes group, tournament, both titles and the same standingsMode to the standings
            // screen. Every item, this one included, still falls through to super.
            Intent startIntent = new Intent(GironeActivity.this, ClassificaActivity.class);
            startIntent.putExtra("idg", groupId);
            startIntent.putExtra("idt", tournamentId);
            startIntent.putExtra("title", groupTitle);
            startIntent.putExtra("subtitle", groupSubtitle);
            startIntent.putExtra("classifica", standingsMode);
            GironeActivity.this.startActivity(startIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * getCount is totalMatchdays, and getItem makes a fresh fragment for each position with the
     * group id and the one-based day as a string, so position 0 asks for day "1".
     */
    public class GiornatePagerAdapter extends FragmentStatePagerAdapter {
        public String dayLabel;

        public GiornatePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            // The day label is read and upper-cased once, in the device locale. It is reused in
            // every page title, e.g. "<LABEL> 3" for position 2.
            dayLabel = getResources().getString(R.string.i18n_tccdb_day).toUpperCase(Locale.getDefault());
        }

        @Override
        public int getCount() {
            return totalMatchdays;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment giornata = new GiornataFragment();
            Bundle bundle = new Bundle();
            bundle.putString("idg", groupId);
            bundle.putString("g", Integer.toString(position + 1));
            giornata.setArguments(bundle);

            return giornata;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dayLabel + " " + Integer.toString(position + 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Starts from the one-based page number. When standingsMode is 0, the number is replaced
        // by a fixed label: if sdFlag and arFlag are both 1, page "1" gets the first label and
        // every other page the second; any other flag pair gets the third label on all pages.
        String pos = String.valueOf(position + 1);
        if (standingsMode == 0) {
            if (sdFlag == 1 && arFlag == 1)
            {
                if (pos.equals("1")) {
                    pos = getResources().getString(R.string.i18n_fb_it_listmatchday_1);
                } else {
                    pos = getResources().getString(R.string.i18n_fb_it_listmatchday_2);
                }
            } else {
                pos = getResources().getString(R.string.i18n_fb_it_listmatchday_3);
            }
        }
        Util.sendFBScreenName(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_tournament) + " " + getIntent().getExtras().getString("title") + " " + getIntent().getExtras().getString("subtitle", "") + " (" + getResources().getString(R.string.i18n_fb_it_listmatchday) + " " + pos + ")");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mViewPager != null) {
            // The listener is added only after initPager has moved to the start page, so that page
            // raises no selection event. This call reports it, and reports the current page again
            // each time the activity returns.
            onPageSelected(mViewPager.getCurrentItem());
        }
    }
}
