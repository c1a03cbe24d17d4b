/*
 * A grid view that handles its own item clicks. Each constructor registers the view as its
 * item-click listener. Tapping a photo opens PhotoGalleryActivity with the tapped position and a
 * Photo list built from all the adapter's items. Tapping a video sends its URL to an external
 * viewer.
 */
package com.tcc.android.common.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.tcc.android.common.TCCExpandableHeightGridView;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.common.media.data.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapters.GalleryAdapter;

public class GridGalleryGridView extends TCCExpandableHeightGridView implements AdapterView.OnItemClickListener {

    public GridGalleryGridView(Context context) {
        super(context);

        setOnItemClickListener(this);
    }

    public GridGalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnItemClickListener(this);
    }

    public GridGalleryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnItemClickListener(this);

    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires every item from the adapter to be a TCCData.
        TCCData item = (TCCData) adapterView.getItemAtPosition(position);
        if (item instanceof Photo) {
            Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
            intent.putExtra("position", position);
            GalleryAdapter adapter = (GalleryAdapter) adapterView.getAdapter();
            // Expects the adapter to be a GalleryAdapter and reads its items field directly.
            List<TCCData> items = Objects.requireNonNull(adapter).items;
            // videos become thumbnail-only photos so positions stay aligned with the grid
            ArrayList<Photo> photos = new ArrayList<>();
            // Items that are neither Photo nor Video are left out of the list passed on.
            for (TCCData data : items) {
                if (data instanceof Photo)
                    photos.add(((Photo) data));
                if (data instanceof Video) {
                    Photo photo = new Photo();
                    photo.setThumb1(((Video) data).getThumb());
                    photos.add(photo);
                }
            }

            // The list is passed as a Serializable extra, so Photo objects must be serializable
            // for the intent to carry them.
            intent.putExtra("photos", new ArrayList<Photo>(photos));
            getContext().startActivity(intent);
        }
        if (item instanceof Video) {
            // A video opens its URL in whatever app handles ACTION_VIEW. No position or list is
            // passed.
            Uri uri = Uri.parse(((Video) item).getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        }
    }
}
