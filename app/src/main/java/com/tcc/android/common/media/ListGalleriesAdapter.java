/*
 * Recycler adapter that shows Gallery entries with the GalleryItem layout and hands every other
 * entry to TCCRecyclerViewAdapter. getItemViewType marks Gallery entries as type 0,
 * onCreateViewHolder builds GalleryItem holders for that type and registers this adapter as their
 * click listener, and onBindViewHolder fills them. A tap on a gallery row starts
 * GridGalleryActivity with the tapped Gallery in its extras.
 */
package com.tcc.android.common.media;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Gallery;
import com.tcc.android.common.media.items.GalleryItem;

import java.util.List;

/**
 * Lists Gallery rows; a tap opens the gallery's photo grid.
 */
public class ListGalleriesAdapter extends TCCRecyclerViewAdapter implements TCCViewHolder.TCCViewHolderOnItemClick {

    public ListGalleriesAdapter(List<TCCData> items) {
        super(items);
    }

    public ListGalleriesAdapter() {
        super();
    }

    /**
     * Type 0 is what onCreateViewHolder and onBindViewHolder use to recognise gallery rows; any
     * other entry keeps the base class's type.
     */
    public int getItemViewType(int position) {
        if (getItems().get(position) instanceof Gallery) {
            return 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int isDividerVisible(int position) {
        // Returns 0 for every position, so all rows get the same divider setting.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TCCData tccData = getItems().get(position);

        if (tccData instanceof Gallery) {
            // The cast holds because this position reported type 0, for which onCreateViewHolder
            // built a GalleryItem holder.
            GalleryItem.onBindViewHolder((GalleryItem.GalleryItemViewHolder) holder, (Gallery) tccData);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onClick(View view, int position) {
        TCCData tccData = getItem(position);

        if (tccData instanceof Gallery) {
            Intent intent = new Intent(view.getContext(), GridGalleryActivity.class);
            // The Gallery object itself travels in the Intent, so GridGalleryActivity must read it
            // back under the key "gallery_container".
            intent.putExtra("gallery_container", (Gallery) tccData);
            view.getContext().startActivity(intent);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TCCViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            viewHolder = GalleryItem.getViewHolder(inflater, parent);
            // This adapter becomes the click listener on gallery holders, which is how onClick
            // receives their taps.
            viewHolder.setOnClickListener(this);
        } else {
            // Holders for non-gallery types come from the base class, which also binds them in
            // onBindViewHolder.
            viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);
        }

        return viewHolder;
    }
}
