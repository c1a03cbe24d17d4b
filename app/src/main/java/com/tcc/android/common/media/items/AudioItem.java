/*
 * Builds and fills list row views for audio items and radio programmes. Each getViewHolder method
 * inflates a layout and wraps it in a holder that looks up its child views once. The matching
 * onBind method then copies one Audio or Programma into that holder's views. The media and radio
 * rows share AudioItemViewHolderMedia even though they inflate different layouts, so any view id a
 * layout lacks leaves that holder field null.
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
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.radio.Programma;
import com.tcc.android.tmw.R;

import java.util.Locale;

public class AudioItem {

    static public final class AudioItemViewHolderMedia extends TCCViewHolder {
        public TextView dateView;
        public TextView albumView;
        public TextView descriptionView;
        public ImageView thumbView;

        public AudioItemViewHolderMedia(View t) {
            super(t);

            this.dateView = (TextView) t.findViewById(R.id.data);
            this.albumView = (TextView) t.findViewById(R.id.album);
            this.descriptionView = (TextView) t.findViewById(R.id.description);
            this.thumbView = (ImageView) t.findViewById(R.id.thumb);
        }
    }

    static public final class AudioItemViewHolderProgramma extends TCCViewHolder {
        public TextView descriptionView;
        public TextView longDescriptionView;
        public ImageView thumbView;

        public AudioItemViewHolderProgramma(View t) {
            super(t);

            this.longDescriptionView = (TextView) t.findViewById(R.id.long_description);
            this.descriptionView = (TextView) t.findViewById(R.id.description);
            this.thumbView = (ImageView) t.findViewById(R.id.thumb);
        }
    }

    static public TCCViewHolder getViewHolderMedia(LayoutInflater li, ViewGroup vg) {
        // Inflates against the parent without attaching to it, so the list adds the row itself.
        View v = li.inflate(R.layout.video_card, vg, false);
        AudioItemViewHolderMedia vh = new AudioItemViewHolderMedia(v);
        return vh;
    }

    static public void onBindViewHolderMedia(AudioItemViewHolderMedia holder, Audio audio) {
        final Context context = holder.itemView.getContext();
        // Shows the date label with the duration in parentheses; a null date gives an empty label,
        // and an unset duration prints "null".
        final String data = audio.getDate() + " (" + audio.getDurata() + ")";
        holder.dateView.setText(data);
        // Album and description are dereferenced here, so a null value for either throws
        // NullPointerException.
        holder.albumView.setText(audio.getAlbum().toUpperCase(Locale.getDefault()));
        holder.descriptionView.setText(audio.getDescription());
        // Hides the description when it is empty or only whitespace. Both branches set visibility
        // so that a reused holder does not keep the previous row's state.
        if (audio.getDescription().trim().length() == 0) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
        // Picasso loads the thumbnail in the background and puts it into the ImageView when ready.
        Picasso.with(context).load(audio.getThumb()).into(holder.thumbView);
    }

    static public TCCViewHolder getViewHolderRadio(LayoutInflater li, ViewGroup vg) {
        View v = li.inflate(R.layout.radio_podcast_row, vg, false);
        AudioItemViewHolderMedia vh = new AudioItemViewHolderMedia(v);
        return vh;
    }

    /**
     * Sets only the date and description, so it never touches the holder's album or thumbnail
     * fields, which the podcast row may leave null.
     */
    static public void onBindViewHolderPodcast(AudioItemViewHolderMedia holder, Audio audio) {
        final String data = audio.getDate() + " (" + audio.getDurata() + ")";
        holder.dateView.setText(data);
        holder.descriptionView.setText(audio.getDescription());
        if (audio.getDescription().trim().length() == 0) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
        }
    }

    static public TCCViewHolder getViewHolderProgramma(LayoutInflater li, ViewGroup vg) {
        View v = li.inflate(R.layout.radio_programma_row, vg, false);
        AudioItemViewHolderProgramma vh = new AudioItemViewHolderProgramma(v);
        return vh;
    }

    static public void onBindViewHolderProgramma(AudioItemViewHolderProgramma holder, Programma programmaItem) {
        final Context context = holder.itemView.getContext();

        holder.descriptionView.setText(programmaItem.getDescription());
        // The null check is on getLongDescription, while the text shown comes from
        // getLongDescriptionCS.
        if (programmaItem.getLongDescription() != null) {
            holder.longDescriptionView.setText(programmaItem.getLongDescriptionCS());
            holder.longDescriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.longDescriptionView.setVisibility(View.GONE);
        }

        Picasso.with(context).load(programmaItem.getThumb()).into(holder.thumbView);
    }

}
