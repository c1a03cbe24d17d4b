/*
 * Creates video list cards from the video card layout and fills them from a Video; the holder
 * finds the date, album, description and thumbnail views once for each inflated card.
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
import com.tcc.android.common.media.data.Video;
import com.tcc.android.tmw.R;

import java.util.Locale;

public class VideoItem {
    static public final class VideoItemViewHolder extends TCCViewHolder {
        public TextView dateView;
        public TextView albumView;
        public TextView descriptionView;
        public ImageView thumbView;

        public VideoItemViewHolder(View t) {
            super(t);

            this.dateView = (TextView) t.findViewById(R.id.data);
            this.albumView = (TextView) t.findViewById(R.id.album);
            this.descriptionView = (TextView) t.findViewById(R.id.description);
            this.thumbView = (ImageView) t.findViewById(R.id.thumb);
        }
    }

    static public TCCViewHolder getViewHolder(LayoutInflater li, ViewGroup vg) {
        View v = li.inflate(R.layout.video_card, vg, false);
        VideoItemViewHolder vh = new VideoItemViewHolder(v);
        return vh;
    }

    static public void onBindViewHolder(VideoItemViewHolder holder, Video video) {
        final Context context = holder.itemView.getContext();
        // Empty text when the video has no date.
        holder.dateView.setText(video.getDate());
        // Album and description must be set before binding, because both are dereferenced.
        holder.albumView.setText(video.getAlbum().toUpperCase(Locale.getDefault()));
        holder.descriptionView.setText(video.getDescription());
        // Hides blank descriptions; setting visibility in both branches resets a recycled card.
        if (video.getDescription().trim().length() == 0) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
        Picasso.with(context).load(video.getThumb()).into(holder.thumbView);
    }


}
