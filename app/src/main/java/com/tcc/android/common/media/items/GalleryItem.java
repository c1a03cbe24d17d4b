/*
 * Creates list cards for galleries and fills them from a Gallery; the holder looks up the card's
 * date, title, subtitle and thumbnail views once, and each bind sets them.
 */
package com.tcc.android.common.media.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.media.data.Gallery;
import com.tcc.android.tmw.R;

import java.util.Locale;

public class GalleryItem {
    static public final class GalleryItemViewHolder extends TCCViewHolder {
        final public TextView dateView;
        final public TextView titleView;
        final public TextView subtitleView;
        final public ImageView thumbView;

        public GalleryItemViewHolder(View t) {
            super(t);

            this.dateView = (TextView) t.findViewById(R.id.data);
            this.titleView = (TextView) t.findViewById(R.id.titolo);
            this.subtitleView = (TextView) t.findViewById(R.id.sottotitolo);
            this.thumbView = (ImageView) t.findViewById(R.id.thumb);
        }
    }

    static public TCCViewHolder getViewHolder(LayoutInflater li, ViewGroup vg) {
        View v = li.inflate(R.layout.gallery_card, vg, false);
        GalleryItemViewHolder vh = new GalleryItemViewHolder(v);
        return vh;
    }

    static public void onBindViewHolder(GalleryItemViewHolder holder, Gallery gallery) {
        final Context context = holder.itemView.getContext();
        // Day and month only, with empty text when the gallery has no date.
        holder.dateView.setText(gallery.getTMWDate("dd MMM"));
        holder.titleView.setText(gallery.getTitle1());
        // title2 is empty text when the title had no brackets, so the subtitle shows blank instead
        // of failing on a null.
        holder.subtitleView.setText(gallery.getTitle2().toUpperCase(Locale.getDefault()));
        Picasso.with(context).load(gallery.getThumb()).into(holder.thumbView);
    }


}
