/*
 * Recycler adapter that shows Video entries with the VideoItem layout and hands every other entry
 * to TCCRecyclerViewAdapter. getItemViewType marks Video entries as type 0, onCreateViewHolder
 * builds VideoItem holders for that type and registers this adapter as their click listener, and
 * onBindViewHolder fills them. A tap on a video row starts VideoActivity with the video's URL and
 * description URL, the media page marker and an ad flag.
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
import com.tcc.android.common.media.data.Video;
import com.tcc.android.common.media.items.VideoItem;
import com.tcc.android.common.video.VideoActivity;

import java.util.List;

/**
 * Lists Video rows; a tap opens the video in VideoActivity.
 */
public class VideoAdapter extends TCCRecyclerViewAdapter implements TCCViewHolder.TCCViewHolderOnItemClick {

    public VideoAdapter(List<TCCData> items) {
        super(items);
    }

    public VideoAdapter() {
        super();
    }

    /**
     * Type 0 is what onCreateViewHolder and onBindViewHolder use to recognise video rows; any
     * other entry keeps the base class's type.
     */
    public int getItemViewType(int position) {
        if (getItems().get(position) instanceof Video) {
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

        if (tccData instanceof Video) {
            // The cast holds because this position reported type 0, for which onCreateViewHolder
            // built a VideoItem holder.
            VideoItem.onBindViewHolder((VideoItem.VideoItemViewHolder) holder, (Video) tccData);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onClick(View view, int position) {
        TCCData tccData = getItem(position);

        if (tccData instanceof Video) {
            Video video = (Video) tccData;
            Intent intent = new Intent(view.getContext(), VideoActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the view's context is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url_video", video.getUrl());
            intent.putExtra("url_desc", video.getUrlDesc());
            // Reuses AudioAdapter's constant, so the video and audio lists pass the same page
            // value to VideoActivity.
            intent.putExtra("pagina", AudioAdapter.PAGINA_MEDIA);
            // Always true for videos started from this list.
            intent.putExtra("adv", true);
            view.getContext().startActivity(intent);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TCCViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            viewHolder = VideoItem.getViewHolder(inflater, parent);
            // This adapter becomes the click listener on video holders, which is how onClick
            // receives their taps.
            viewHolder.setOnClickListener(this);
        } else {
            // Holders for non-video types come from the base class, which also binds them in
            // onBindViewHolder.
            viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);
        }

        return viewHolder;
    }
}
