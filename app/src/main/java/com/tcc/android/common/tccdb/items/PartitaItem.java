/*
 * Binds one match row in a list, in three variants: light, normal and live. The factories inflate
 * a row layout and build a holder that looks up the team-name, crest and score views once. The
 * onBind methods pass a match to bindMatch with a view type of 1, 2 or 3. bindMatch sets
 * clickability, bolds the side with more goals, loads the crests, and shows either a kickoff time
 * or a score styled by match state. The normal and live binders then fill the extra note view from
 * the goal info and the match note. Properties such as typeface, clickability and crest are set in
 * both branches, so a recycled row does not carry them over from its previous match.
 */
package com.tcc.android.common.tccdb.items;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Squadra;
import com.tcc.android.tmw.R;

public class PartitaItem {

    /**
     * viewType picks the crest source and the styling. Type 1 uses the large crest; types 2 and 3
     * use the shirt image with a default drawable; only types 1 and 2 restyle the score text. A
     * blank result string counts as 0 goals, and any other non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static void bindMatch(
        final PartitaItemViewHolderLight holder,
        final Partita partita,
        final int viewType
    ) {

        Context context = holder.itemView.getContext();

        // These two counts only decide which name is bold; the score shown comes from getReti1 and
        // getReti2 below. Example: "2" and " " give 2 and 0, so team 1 is bold.
        int retiRis1 = 0;
        // The emptiness test trims but parseInt gets the untrimmed string, so a non-blank value
        // must be bare digits.
        if (!partita.getRetiRis1().trim().equals("")) {
            retiRis1 = Integer.parseInt(partita.getRetiRis1());
        }

        int retiRis2 = 0;
        if (!partita.getRetiRis2().trim().equals("")) {
            retiRis2 = Integer.parseInt(partita.getRetiRis2());
        }

        Squadra squadra1 = partita.getSquadra1();
        Squadra squadra2 = partita.getSquadra2();

        //LIVE TEXT   ************************************************************************
        Boolean flag_live = false;
        // A match with at least one multilive entry makes the row clickable and selects the live
        // styles below. With none, the row is set unclickable, so a recycled row loses a click
        // target it had before.
        if (partita.getMultilive().size() > 0) {

            flag_live = true;
            holder.itemView.setClickable(true);
        } else {
            holder.itemView.setClickable(false);
        }
        //************************************************************************

        //NOMI SQUADRE
        //**************************************************************************************************
        if (retiRis1 > retiRis2) {
            // The else branch is needed because recycled rows keep the previous match's typeface.
            holder.teamName1.setTypeface(null, Typeface.BOLD);
        } else {
            holder.teamName1.setTypeface(null, Typeface.NORMAL);
        }

        holder.teamName1.setText(squadra1.getNome());




        // A draw such as 1 and 1 leaves both names normal, since neither comparison is strictly
        // greater.
        if (retiRis2 > retiRis1) {
            holder.teamName2.setTypeface(null, Typeface.BOLD);
        } else {
            holder.teamName2.setTypeface(null, Typeface.NORMAL);
        }

        holder.teamName2.setText(squadra2.getNome());
        //**************************************************************************************************

        //LOAD LOGO IMAGE
        //**************************************************************************************************
        if (viewType == 2 || viewType == 3) {

            // For normal and live rows, a missing shirt URL shows the default shirt drawable, and
            // a failed download also falls back to it through error().
            if (squadra1.getUrlMaglia() != null) {
                Picasso
                    .with(context)
                    .load(squadra1.getUrlMaglia())
                    .error(R.drawable.maglia)
                    .into(holder.crest1);
            } else {
                holder.crest1.setImageResource(R.drawable.maglia);
            }

            if (squadra2.getUrlMaglia() != null) {
                Picasso
                    .with(context)
                    .load(squadra2.getUrlMaglia())
                    .error(R.drawable.maglia)
                    .into(holder.crest2);
            } else {
                holder.crest2.setImageResource(R.drawable.maglia);
            }
        }

        // Light rows load the large crest with no error image and no fallback; a null URL clears
        // what a recycled row showed or was still loading.
        if (viewType == 1) {

            if (squadra1.getUrlScudettoGrande() != null) {
                Picasso
                    .with(context)
                    .load(squadra1.getUrlScudettoGrande())
                    .into(holder.crest1);
            } else {
                Picasso.with(context).cancelRequest(holder.crest1);
                holder.crest1.setImageDrawable(null);
            }

            if (squadra2.getUrlScudettoGrande() != null) {
                Picasso
                    .with(context)
                    .load(squadra2.getUrlScudettoGrande())
                    .into(holder.crest2);
            } else {
                Picasso.with(context).cancelRequest(holder.crest2);
                holder.crest2.setImageDrawable(null);
            }
        }
        //**************************************************************************************************

        //LOAD RESULT
        //**************************************************************************************************
        if (partita.getStato() == null) {
            // A null state is written back into the match as "0". The Partita object itself
            // changes, and later reads, including the one in onBindViewHolderLive, see a non-null
            // state.
            partita.setStato("0");
        }

        String result = partita.getReti1() + "-" + partita.getReti2();

        // State "0" shows the kickoff time formatted as HH:mm instead of the goals. Any other
        // state shows the result string, for example "3-1".
        if (partita.getStato().equals("0")) {
            holder.scoreText.setText(partita.getTMWDate("HH:mm"));
        } else {
            holder.scoreText.setText(result);
        }
        //**************************************************************************************************

        //IMPOSTA BACKGROUND RISULTATO
        //**************************************************************************************************
        if (viewType == 2 || viewType == 1) {

            // Only light and normal rows restyle the score. State "0" uses an hour style, live or
            // plain, with no background. State "1" uses one result style and adds the live
            // background only when live. Any other state picks a live or plain result style, the
            // live one on a gray rounded background. Every branch also sets the background,
            // clearing it with 0, so a recycled row's old drawable does not remain.
            if (partita.getStato().equals("0")) {
                if (flag_live) {
                    holder.scoreText.setTextAppearance(context, R.style.TextViewLiveHourLive);
                    holder.scoreText.setBackgroundResource(0);
                } else {
                    holder.scoreText.setTextAppearance(context, R.style.TextViewLiveHour);
                    holder.scoreText.setBackgroundResource(0);
                }
            } else if (partita.getStato().equals("1")) {

                holder.scoreText.setTextAppearance(context, R.style.TextViewLiveResultLive1);
                if (flag_live) {
                    holder.scoreText.setBackgroundResource(R.drawable.live_result_live);
                } else {
                    holder.scoreText.setBackgroundResource(0);
                }
            } else {

                if (flag_live) {
                    holder.scoreText.setTextAppearance(context, R.style.TextViewLiveResultLive2);
                    holder.scoreText.setBackgroundResource(R.drawable.background_radius_gray);
                } else {
                    holder.scoreText.setTextAppearance(context, R.style.TextViewLiveResult);
                    holder.scoreText.setBackgroundResource(0);
                }
            }
        }
        //**************************************************************************************************
    }
    //END METODO bindMatch
    //**********************************************************************************************

    //GET VIEWHOLDER
    //**********************************************************************************************
    public static TCCViewHolder getViewHolderLight(
        LayoutInflater inflater,
        ViewGroup parent
    ) {
        // Each factory inflates with attachToRoot false, leaving the list to attach the row, and
        // wraps it in a holder that finds its views once.
        return new PartitaItemViewHolderLight(
            inflater.inflate(
                R.layout.tccdb_girone_giornata_row_light,
                parent,
                false
            )
        );
    }

    public static TCCViewHolder getViewHolderNormal(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        return new PartitaItemViewHolderNormal(
                inflater.inflate(
                        R.layout.tccdb_girone_giornata_row_normal,
                        parent,
                        false
                )
        );
    }

    public static TCCViewHolder getViewHolderLive(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        return new PartitaItemViewHolderNormal(
                inflater.inflate(
                        R.layout.tccdb_girone_giornata_row_live,
                        parent,
                        false
                )
        );
    }
    //**********************************************************************************************

    //PARTITA ITEM VIEW HOLDER
    //==============================================================================================
    public static class PartitaItemViewHolderLight extends TCCViewHolder {
        /**
         * The layout used must contain the ids squadra1, squadra2, thumb1, thumb2 and reti;
         * otherwise findViewById returns null and bindMatch fails on the missing view.
         */
        public final TextView teamName1;
        public final TextView teamName2;
        public final ImageView crest1;
        public final ImageView crest2;
        public final TextView scoreText;

        public PartitaItemViewHolderLight(View rowView) {
            super(rowView);

            teamName1 = (TextView) rowView.findViewById(R.id.squadra1);
            teamName2 = (TextView) rowView.findViewById(R.id.squadra2);
            crest1 = (ImageView) rowView.findViewById(R.id.thumb1);
            crest2 = (ImageView) rowView.findViewById(R.id.thumb2);
            scoreText = (TextView) rowView.findViewById(R.id.reti);
        }

    }

    public static class PartitaItemViewHolderNormal extends PartitaItemViewHolderLight {

        /**
         * Found by the id note; the normal and live binders either fill it or set it GONE.
         */
        public final TextView noteText;

        public PartitaItemViewHolderNormal(View rowView) {
            super(rowView);

            noteText = (TextView) rowView.findViewById(R.id.note);
        }

    }

    public static class PartitaItemViewHolderLive extends PartitaItemViewHolderLight {

        public final TextView noteText;

        public PartitaItemViewHolderLive(View rowView) {
            super(rowView);

            noteText = (TextView) rowView.findViewById(R.id.note);
        }

    }
    //==============================================================================================

    //ON BIND VIEW HOLDER
    //**********************************************************************************************
    public static void onBindViewHolderLight(
        PartitaItemViewHolderLight holder,
        Partita partita
    ) {
        bindMatch(holder, partita, 1);
    }

    /**
     * Builds the note as the goal info in parentheses, a line break, then the match note. For
     * example, info "pen." and note "at home" give "(pen.)" and "at home" on two lines. The view
     * is set GONE when both parts are empty.
     */
    public static void onBindViewHolderNormal(
        PartitaItemViewHolderNormal holder,
        Partita partita
    ) {
        bindMatch(holder, partita, 2);

        //SET NOTES
        String note = "";
        // getRetiInfo() is dereferenced directly, so it must not be null here, unlike getNote(),
        // which is null-checked.
        if (partita.getRetiInfo().length() > 0) {
            note = "(" + partita.getRetiInfo() + ")";
        }

        if (partita.getNote() != null && !partita.getNote().equals("")) {
            if (!note.equals("")) {
                note = note + "\n";
            }

            if (!partita.getNote().equals("")) {
                note = note + partita.getNote();
            }
        }

        if (!note.equals("")) {
            holder.noteText.setText(note);
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same note layout as the normal binder. It reads getStato() without a null check,
     * which relies on bindMatch running first and replacing a null state with "0".
     */
    public static void onBindViewHolderLive(
        PartitaItemViewHolderLive holder,
        Partita partita
    ) {
        bindMatch(holder, partita, 3);

        //SET NOTES
        String note = "";
        if (partita.getRetiInfo().length() > 0) {
            note = "(" + partita.getRetiInfo() + ")";
        }

        // For state "2" the note is dropped, and with it the line break before it.
        if (partita.getNote() != null && !partita.getNote().equals("") && !partita.getStato().equals("2")) {
            if (!note.equals("")) {
                note = note + "\n";
            }

            if (!partita.getNote().equals("") && !partita.getStato().equals("2")) {
                note = note + partita.getNote();
            }
        }

        if (!note.equals("")) {
            holder.noteText.setText(note);
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }
    }
    //**********************************************************************************************
}
