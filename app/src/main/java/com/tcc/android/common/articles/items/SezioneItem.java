/*
 * Inflates and binds rows of a section list: getViewHolder builds a holder from the sections_row
 * layout, and onBindViewHolder fills it from a Sezione. Binding loads the thumbnail through
 * Picasso and switches the row between a highlighted, non-clickable selected look and the theme's
 * normal touch feedback.
 */
package com.tcc.android.common.articles.items;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.Sezione;
import com.tcc.android.tmw.R;

public class SezioneItem {

    public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new SezioneItemViewHolder(inflater.inflate(R.layout.sections_row, group, false));
    }

    public static void onBindViewHolder(SezioneItemViewHolder holder, Sezione item) {
        Context context = holder.itemView.getContext();

        holder.nameView.setText(item.getNome());

        // A missing thumbnail URL shows the default news icon directly, and a failed download
        // shows the same icon through error().
        if (item.getThumb() != null) {
            Picasso.with(context)
                    .load(item.getThumb())
                    .resizeDimen(R.dimen.logo_section, R.dimen.logo_section)
                    .error(R.drawable.ic_news_default)
                    .into(holder.thumbView);
        } else {
            holder.thumbView.setImageResource(R.drawable.ic_news_default);
        }

        // Each branch sets all four properties, so a reused holder never keeps the background,
        // click state or bold text of the row it showed before.
        if (item.isSelected()) {
            holder.itemView.setClickable(false);
            holder.itemView.setSelected(true);
            holder.itemView.setBackgroundResource(R.color.tccGrayLight);
            holder.nameView.setTypeface(null, Typeface.BOLD);
        } else {
            holder.itemView.setClickable(true);
            holder.itemView.setSelected(false);
            TypedValue outValue = new TypedValue();
            // The theme attribute resolves to a drawable resource id, which gives unselected rows
            // the platform's standard pressed feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            holder.itemView.setBackgroundResource(outValue.resourceId);
            holder.nameView.setTypeface(null, Typeface.NORMAL);
        }
    }

    public static final class SezioneItemViewHolder extends TCCViewHolder {
        public TextView nameView;
        public ImageView thumbView;

        private SezioneItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nome);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }
}
