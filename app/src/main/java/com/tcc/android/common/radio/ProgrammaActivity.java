/*
 * Shows a radio programme in a pager with one or two pages. There is always a description page,
 * and a podcast page only when the intent's "podcast" extra is positive. Each page is a
 * ProgrammaFragment built from the same intent extras; the pages differ only by the isDescription
 * flag. onCreate also sets the title, a scaled radio icon and a banner.
 */
package com.tcc.android.common.radio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

@SuppressWarnings("ALL")
public class ProgrammaActivity extends TCCActionBarActivity {
    /**
     * Read from the intent in onCreate before the pager is built, because getCount depends on it.
     */
    public int podcast = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);

        initToolbar(savedInstanceState);

        // The launching intent must carry extras; getExtras returning null would throw here.
        podcast = getIntent().getExtras().getInt("podcast");

        // Passes 1 when there is a podcast page and 0 otherwise.
        initPager(new ProgrammaPagerAdapter(getSupportFragmentManager()), podcast > 0 ? 1 : 0);

        setTitle(getIntent().getExtras().getString("title"));

        // The icon is scaled to a square of the logo_section size; the cast assumes the drawable
        // is a BitmapDrawable.
        int size = getResources().getDimensionPixelSize(R.dimen.logo_section);
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.radio_icon, null);
        if(d != null) {
            Bitmap b = ((BitmapDrawable)d).getBitmap();
            Bitmap bitmapResized = Util.getResizedBitmap(b, size, size);
            setIcon(new BitmapDrawable(getResources(), bitmapResized));
        }

        loadBanner320x50("radio", null);
    }

    public class ProgrammaPagerAdapter extends FragmentStatePagerAdapter {

        public ProgrammaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Example: podcast 3 gives 2 pages, and podcast 0 gives 1.
            int i = 1;
            if(podcast > 0){i=2;}
            return i;
        }

        @Override
        public Fragment getItem(int position) {
            ProgrammaFragment fragment = new ProgrammaFragment();
            Bundle bundle = new Bundle();

            // Every page copies the same four extras into its own arguments.
            String ida = getIntent().getExtras().getString("ida");
            String description = getIntent().getExtras().getString("description");
            String longDescription = getIntent().getExtras().getString("long_description");
            String thumb = getIntent().getExtras().getString("thumb");

            bundle.putString("ida", ida);
            bundle.putString("description", description);
            bundle.putString("long_description", longDescription);
            bundle.putString("thumb", thumb);

            // Position 0 is the description page and position 1 the podcast list; the fragment
            // chooses its content by this flag.
            if(position == 0){bundle.putBoolean("isDescription", true);}
            if(position == 1){bundle.putBoolean("isDescription", false);}

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0){return getResources().getString(R.string.i18n_radio_title_description);}
            if(position == 1){return getResources().getString(R.string.i18n_radio_title_podcast);}
            return "";
        }
    }
}
