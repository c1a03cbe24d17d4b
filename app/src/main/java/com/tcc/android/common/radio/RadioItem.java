/*
 * Static helpers for the radio_row layout. getViewHolder inflates it into a holder that caches its
 * six views. onBindViewHolder fills those views from one Programma: title, description, an hour
 * range, the on-air state, the podcast icon and a thumbnail that Picasso loads. RadioAdapter calls
 * the first when it creates a holder and the second each time it binds a position.
 */
package com.tcc.android.common.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.tmw.R;

/**
 * Binds Programma entries to the radio programme row.
 */
public class RadioItem {
    static public final class RadioItemViewHolder extends TCCViewHolder {
       public final RelativeLayout row;
       public final TextView title;
       public final TextView description;
       public final TextView hour;
       public final ImageView thumb;
       public final ImageView podcast;

       /**
        * Each view is looked up once, so binding a recycled row needs no further findViewById.
        */
       public RadioItemViewHolder(View v) {
          super(v);
          this.row = v.findViewById(R.id.row);
          this.title = v.findViewById(R.id.title);
          this.description = v.findViewById(R.id.description);
          this.hour = v.findViewById(R.id.hour);
          this.thumb = v.findViewById(R.id.thumb);
          this.podcast = v.findViewById(R.id.podcast);
       }
    }

    static public TCCViewHolder getViewHolder(LayoutInflater li, ViewGroup vg) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = li.inflate(R.layout.radio_row, vg, false);
        RadioItemViewHolder vh = new RadioItemViewHolder(v);
        return vh;
    }

    static public void onBindViewHolder(RadioItemViewHolder holder, Programma programma) {
        final Context context = holder.itemView.getContext();
        holder.title.setText(programma.getTitle());
        holder.description.setText(programma.getDescription());
        // The start and end hours are joined by " - ", so "10:00" and "11:00" give "10:00 -
        // 11:00".
        holder.hour.setText(programma.getHourStart() + " - " + programma.getHourEnd());
        // The on-air programme is marked by the row's activated state.
        holder.row.setActivated(programma.isOnline());
        // The podcast icon shows only for programmes that have podcasts.
        holder.podcast.setVisibility(programma.getPodcast() > 0 ? View.VISIBLE : View.GONE);
        // Picasso loads the thumbnail asynchronously, and a recycled ImageView gets the image of
        // the row it now shows.
        Picasso.with(context).load(programma.getThumb()).into(holder.thumb);
    }
}
