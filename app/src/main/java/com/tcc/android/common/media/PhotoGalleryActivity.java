/*
 * Shows the photos passed in the "photos" extra full screen, one per page of a ViewPager, and
 * opens at the index from the "position" extra. The inner PagerAdapter creates an ImageView for
 * each page and loads the photo's getThumb1 image into it with Picasso. It removes that same view
 * when the pager drops the page.
 */
package com.tcc.android.common.media;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.tmw.R;

import java.util.ArrayList;

/**
 * Shows the photos of the extra "photos" full screen, one per page, starting at the extra
 * "position".
 */
public class PhotoGalleryActivity extends TCCActionBarActivity {

    /**
     * Set once in onCreate, before the adapter is attached; every element is cast to Photo in
     * instantiateItem.
     */
    public ArrayList<TCCData> photos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner);

        initToolbar(savedInstanceState, true);
        setTitle(getResources().getString(R.string.i18n_media_photos));

        photos = (ArrayList<TCCData>) getIntent().getSerializableExtra("photos");

        // The pager is set up here rather than by initPager, which would add one tab per photo.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        // Called after setAdapter so the pager knows the page count; without the extra it opens at
        // 0.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView itself, so an identity check matches a view to its
            // page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // FIT_CENTER scales the whole image inside the page and keeps its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads the image in the background and sets it on the view when it arrives.
            Picasso.with(container.getContext()).load(((Photo) photos.get(position)).getThumb1()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}
