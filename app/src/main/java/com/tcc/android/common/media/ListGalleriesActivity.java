/*
 * Builds the media screen as a tabbed pager whose tabs depend on three string resources: each of
 * the photos, audio and video resources that is not "false" adds its tab-title resource id to
 * pages, in that fixed order. The inner adapter reads pages for its page count, its titles and the
 * choice of fragment, so pages must be complete before initPager is called. After the pager is set
 * up, the screen sets its title, loads a banner and reports its screen name.
 */
package com.tcc.android.common.media;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentStatePagerAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Media screen: one page each for photo galleries, audio and video, each shown only when its
 * resource is not "false".
 */
public class ListGalleriesActivity extends TCCActionBarActivity {

    /**
     * String resource ids of the tab titles, in tab order; getItem also compares them to pick the
     * fragment class, and if all three resources are "false" the list stays empty and the pager
     * has no pages.
     */
    public final List<Integer> pages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);

        initToolbar(savedInstanceState);

        if (!getResources().getString(R.string.photos).equals("false"))
            pages.add(R.string.i18n_media_photos);

        if (!getResources().getString(R.string.media_audio_tags).equals("false"))
            pages.add(R.string.i18n_media_audio);

        if (!getResources().getString(R.string.video).equals("false"))
            pages.add(R.string.i18n_media_video);

        // Placed after all three checks because the adapter's getCount reads pages; the 0 selects
        // the first tab that was added.
        initPager(new MediaPagerAdapter(getSupportFragmentManager()), 0);

        setTitle(getResources().getString(R.string.i18n_media));

        loadBanner320x50("media", null);

        Util.sendGAScreenName(getApplication(), "/media/");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen is reported again, not only its
        // first creation.
        Util.sendFBScreenName(this, "Media", getResources().getString(R.string.i18n_media));
    }

    public class MediaPagerAdapter extends TCCFragmentStatePagerAdapter {
        public MediaPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position indexes pages, not a fixed slot: for example, with photos set to "false"
            // and the others set, pages is [audio, video], so position 0 yields an AudioFragment.
            int page = pages.get(position);

            // Default for any id that is neither audio nor video, which here means the photos tab.
            Fragment fragment = new ListGalleriesFragment();

            if (page == R.string.i18n_media_audio)
                fragment = new AudioFragment();

            if (page == R.string.i18n_media_video)
                fragment = new VideoFragment();

            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the same title resource, upper-cased with the default locale.
            return getResources().getString(pages.get(position)).toUpperCase();
        }
    }
}
