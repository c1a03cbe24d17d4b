/*
 * Displays a single photo album. The Gallery comes from the intent extra "gallery_container" and
 * is passed on unchanged as the argument of a GridGalleryFragment. That fragment is the only page
 * of the pager. onCreate also sets up the toolbar, the banner, the screen-name analytics and the
 * action bar titles, and onResume sends a further screen event.
 */
package com.tcc.android.common.media;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentStatePagerAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.common.media.data.Gallery;
import com.tcc.android.tmw.R;

public class GridGalleryActivity extends TCCActionBarActivity {

    public static final int INITIAL_PAGE = 0;

    /**
     * Expects the launching intent to carry extras. A missing key yields null, and the callers
     * below check for that.
     */
    public final Gallery getGallery() {
        return (Gallery)getIntent().getExtras().getSerializable("gallery_container");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_conteiner);

        initToolbar(savedInstanceState);

        GridGalleryPagerAdapter adapter = new GridGalleryPagerAdapter(getSupportFragmentManager());
        initPager(adapter, INITIAL_PAGE);

        loadBanner320x50("media", null);

        Gallery gallery = getGallery();
        if(null != gallery){
            Util.sendGAScreenName(getApplication(), "/media/album/" + gallery.getId() + " (" + gallery.getTitle1() + ")");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(gallery.getTitle1());
                // title2 must not be null here. The subtitle is set only when it is non-empty.
                if (gallery.getTitle2().length() > 0) getSupportActionBar().setSubtitle(gallery.getTitle2());
            }
        }
    }

    public void onResume(){
        super.onResume();

        if(getSupportActionBar() != null) {
            Gallery gallery = getGallery();
            if (null != gallery) {
                String title = gallery.getTitle1();
                // The two titles are joined with no separator. For example, "A" and "B" give "AB".
                title += gallery.getTitle2().length() > 0 ? gallery.getTitle2() : "";
                Util.sendFBScreenName(this, "Album", title);
            }
        }
    }

    public class GridGalleryPagerAdapter extends TCCFragmentStatePagerAdapter {
        public GridGalleryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * getCount returns 1, so only position 0 is ever requested, and it is the only one that
         * builds a fragment.
         */
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = new GridGalleryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gallery_container", getGallery());
                    fragment.setArguments(bundle);
                    break;

                default:
                    break;
            }

            return fragment;
        }

        public int getCount() {
            return 1;
        }
    }

}
