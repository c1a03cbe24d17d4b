/*
 * Binds tournament and group rows in two variants: a light row with only a thumbnail, and a full
 * row with a name, a thumbnail, a selection icon and a calendar icon with its loading bar. The
 * factories inflate each layout and build a holder. The full holder routes both icons' clicks to
 * itself and reads the premium flag from resources once. The two full binders, one for a Girone
 * and one for a Torneo, set the calendar icon's visibility in a fixed sequence: the first step
 * sets a base value and each later step can only hide it. They then set the icons' selected state,
 * alpha and enabled state.
 */
package com.tcc.android.common.tccdb.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.Util;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.tmw.R;

public class TorneoItem {

    //TORNEO HOLDER
    //==============================================================================================
    public static final class TorneoItemViewHolderLight extends TCCViewHolder {
        public final ImageView thumbImage;

        public TorneoItemViewHolderLight(View rowView) {
            super(rowView);
            thumbImage = (ImageView) rowView.findViewById(R.id.thumb);
        }
    }

    public static final class TorneoItemViewHolder extends TCCViewHolder {
        public final TextView nameText;
        public final ImageView thumbImage;
        public final ImageView selectedIcon;
        public final ImageView calendarIcon;

        /**
         * Read from the R.bool.premium resource in the constructor. When it is false, the binders
         * always end with the calendar icon GONE.
         */
        public boolean isPremium = false;
        public ProgressBar loadingBar;

        public TorneoItemViewHolder(View rowView) {
            super(rowView);
            nameText = (TextView) rowView.findViewById(R.id.nome);
            thumbImage = (ImageView) rowView.findViewById(R.id.thumb);
            selectedIcon = (ImageView) rowView.findViewById(R.id.icon_selected);
            calendarIcon = (ImageView) rowView.findViewById(R.id.icon_calendar);
            loadingBar = (ProgressBar) rowView.findViewById(R.id.loading);

            // The holder itself, as the View.OnClickListener it inherits from TCCViewHolder,
            // receives taps on both icons.
            selectedIcon.setOnClickListener(this);
            calendarIcon.setOnClickListener(this);

            isPremium = rowView.getResources().getBoolean(R.bool.premium);
        }
    }
    //==============================================================================================

    //GET VIEWHOLDER
    //**********************************************************************************************
    public static TCCViewHolder getViewHolderLight(
        LayoutInflater inflater,
        ViewGroup parent               
    ) {
        return new TorneoItemViewHolderLight(
            inflater.inflate(
                R.layout.tccdb_torneo_row_light,
                parent,
                false
            )
        );
    }

    public static TCCViewHolder getViewHolder(
        LayoutInflater inflater,
        ViewGroup parent               
    ) {
        return new TorneoItemViewHolder(
            inflater.inflate(
                R.layout.tccdb_torneo_row,
                parent,
                false
            )
        );
    }
    //**********************************************************************************************

    //ON BIND VIEW HOLDER
    //**********************************************************************************************
    public static void onBindViewHolderLight(
        TorneoItemViewHolderLight holder,               
        Torneo torneo
    ) {
        Context context = holder.itemView.getContext();

        // Without a thumb URL a recycled row drops the image, and any load still pending, of the
        // row it showed before.
        if (torneo.getThumb() != null) {
            Picasso.with(context).load(torneo.getThumb()).into(holder.thumbImage);
        } else {
            Picasso.with(context).cancelRequest(holder.thumbImage);
            holder.thumbImage.setImageDrawable(null);
        }
    }

    /**
     * For group rows the selection icon is always INVISIBLE, though its selected state and alpha
     * are still set. An added calendar is also forced to look selected.
     */
    public static void onBindViewHolder(
        TorneoItemViewHolder holder,               
        Girone torneo,
        boolean isSelected,
        boolean isCalendarAdded,
        boolean showArchivedGironi,
        boolean isLoading,
        boolean isCalendarSelected
    ) {

        Context context = holder.itemView.getContext();
        holder.nameText.setText(torneo.getNome());

        // Same thumbnail handling as the light binder: a null URL cancels any pending load and
        // clears the image.
        if (torneo.getThumb() != null) {
            Picasso.with(context).load(torneo.getThumb()).into(holder.thumbImage);
        } else {
            Picasso.with(context).cancelRequest(holder.thumbImage);
            holder.thumbImage.setImageDrawable(null);
        }

        holder.selectedIcon.setVisibility(View.INVISIBLE);

        if (isSelected) {
            holder.selectedIcon.setSelected(true);
            ViewCompat.setAlpha(holder.selectedIcon, 1);
        } else {
            holder.selectedIcon.setSelected(false);
            ViewCompat.setAlpha(holder.selectedIcon, (float)0.6);
        }

        // This step sets the base calendar visibility: visible unless the group is archived and
        // archived groups are hidden. Loading, a non-premium build and missing Google Play
        // services can each then only hide it. Example: archived, archives shown, not loading,
        // premium, services present leaves it visible.
        if (torneo.isArchivio() && !showArchivedGironi) {
            holder.calendarIcon.setVisibility(View.GONE);
        } else {
            holder.calendarIcon.setVisibility(View.VISIBLE);
        }

        // While loading, the progress bar takes the calendar icon's place; otherwise the bar is
        // hidden.
        if (isLoading) {
            holder.calendarIcon.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            holder.calendarIcon.setVisibility(holder.calendarIcon.getVisibility());
            holder.loadingBar.setVisibility(View.GONE);
        }

        if (!holder.isPremium) {
            holder.calendarIcon.setVisibility(View.GONE);
        } else {
            holder.calendarIcon.setVisibility(holder.calendarIcon.getVisibility());
        }

        // A selected calendar icon is fully opaque and an unselected one is drawn at 0.4, while
        // the selection icon uses 0.6.
        if (isCalendarSelected) {

            holder.calendarIcon.setSelected(true);
            ViewCompat.setAlpha(holder.calendarIcon, 1);
        } else {
            holder.calendarIcon.setSelected(false);
            ViewCompat.setAlpha(holder.calendarIcon, (float)0.4);
        }

        // Runs after the selection step, so an added calendar ends disabled at 0.4 alpha even when
        // isCalendarSelected had set it to 1.
        if (isCalendarAdded) {
            holder.calendarIcon.setEnabled(false);
            holder.calendarIcon.setSelected(true);
            ViewCompat.setAlpha(holder.calendarIcon,(float)0.4);
        } else {
            holder.calendarIcon.setEnabled(true);
        }

        // Checked last and only while the icon is still visible, so the && skips the Play services
        // lookup for rows already hidden.
        if (
            holder.calendarIcon.getVisibility() == View.VISIBLE
            && !Util.isGooglePlayServicesAvailable(context)
        ) {
            holder.calendarIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike the group binder, the selection icon here is hidden only for an archived tournament
     * that is not selected, so an archived selection stays visible. The calendar steps are the
     * same, except that an added calendar keeps the selected state given by isCalendarSelected.
     */
    public static void onBindViewHolder(
        TorneoItemViewHolder holder,               
        Torneo torneo,
        boolean isSelected,
        boolean isCalendarAdded,
        boolean showArchivedGironi,
        boolean isLoading,
        boolean isCalendarSelected
    ) {
        Context context = holder.itemView.getContext();
        holder.nameText.setText(torneo.getNome());

        if (torneo.getThumb() != null) {
            Picasso.with(context).load(torneo.getThumb()).into(holder.thumbImage);
        } else {
            Picasso.with(context).cancelRequest(holder.thumbImage);
            holder.thumbImage.setImageDrawable(null);
        }

        if (torneo.isArchivio() && !isSelected) {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }

        if (isSelected) {
            holder.selectedIcon.setSelected(true);
            ViewCompat.setAlpha(holder.selectedIcon, 1);
        } else {
            holder.selectedIcon.setSelected(false);
            ViewCompat.setAlpha(holder.selectedIcon, (float)0.6);
        }

        if (torneo.isArchivio() && !showArchivedGironi) {
            holder.calendarIcon.setVisibility(View.GONE);
        } else {
            holder.calendarIcon.setVisibility(View.VISIBLE);
        }

        if (isLoading) {
            holder.calendarIcon.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            holder.calendarIcon.setVisibility(holder.calendarIcon.getVisibility());
            holder.loadingBar.setVisibility(View.GONE);
        }

        if (!holder.isPremium) {
            holder.calendarIcon.setVisibility(View.GONE);
        } else {
            holder.calendarIcon.setVisibility(holder.calendarIcon.getVisibility());
        }

        if (isCalendarSelected) {
            holder.calendarIcon.setSelected(true);
            ViewCompat.setAlpha(holder.calendarIcon, 1);
        } else {
            holder.calendarIcon.setSelected(false);
            ViewCompat.setAlpha(holder.calendarIcon, (float)0.4);
        }

        if (isCalendarAdded) {
            holder.calendarIcon.setEnabled(false);
            ViewCompat.setAlpha(holder.calendarIcon,(float)0.4);
        } else {
            holder.calendarIcon.setEnabled(true);
        }

        if (
            holder.calendarIcon.getVisibility() == View.VISIBLE
                && !Util.isGooglePlayServicesAvailable(context)
        ) {
            holder.calendarIcon.setVisibility(View.GONE);
        }

    }
    //**********************************************************************************************


}
