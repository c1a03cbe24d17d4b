/*
 * Builds and fills the rows of a standings table: a team row and a note row, each with its own
 * view holder that looks up its child views once. getViewHolderSquadra must be paired with
 * onBindViewWrapperSquadra, and getViewHolderNota with either note binder, because each binder
 * takes the concrete holder type. A team row doubles as the column header when its position is
 * null. A boolean resource chooses between a compact table showing only points and an extended one
 * with every statistic. The binders set the views they touch in both branches, so a reused row
 * does not show its previous item.
 */
package com.tcc.android.common.tccdb.items;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.tccdb.data.ClassificaPenalizzazione;
import com.tcc.android.common.tccdb.data.ClassificaPosizione;
import com.tcc.android.common.tccdb.data.ClassificaSquadra;
import com.tcc.android.tmw.R;

public class ClassificaItem {

    /**
     * Inflates without attaching to the parent, leaving attachment to the list that asks for the
     * holder.
     */
    public static TCCViewHolder getViewHolderSquadra(LayoutInflater li, ViewGroup viewGroup) {
        View v = li.inflate(R.layout.tccdb_girone_classifica_squadra_row, viewGroup, false);
        return new ClassificaItemViewHolderSquadra(v);
    }

    public static void onBindViewWrapperSquadra(ClassificaItemViewHolderSquadra holder, ClassificaSquadra squadra) {
        View view = holder.itemView;
        Context ctx = view.getContext();
        // Read from resources on each bind; it only decides which stat columns are visible at the
        // end of the method.
        boolean isExt = ctx.getResources().getBoolean(R.bool.tccdb_ext);

        // A null position marks the header row. The stat cells then show localized column labels
        // instead of numbers, and the position, crest and name cells are hidden.
        if (squadra.getPosizione() != null) {

            // posizione
            holder.positionView.setText(squadra.getPosizione());
            holder.positionView.setVisibility(View.VISIBLE);

            // Clearing the background with resource 0 matters because holders are reused: a team
            // without a highlight drawable would otherwise keep the colour of the team bound there
            // before.
            if (squadra.getDrawable() != null) {
                holder.positionView.setBackground(squadra.getDrawable());
            } else {
                holder.positionView.setBackgroundResource(0);
            }

            // icona
            Picasso.with(ctx).load(squadra.getThumb()).into(holder.thumbView);
            holder.thumbView.setVisibility(View.VISIBLE);

            // descrizione squadra
            holder.descriptionView.setText(squadra.getNameWithInfo());
            holder.descriptionView.setVisibility(View.VISIBLE);

            // punti
            holder.pointsView.setText(squadra.getPunti());
            // The text appearance is set on every bind, not once, because the same holder may have
            // shown the header before. Points keep the header style even in team rows, while the
            // other stats switch back to the plain style.
            holder.pointsView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            // partite
            holder.matchesView.setText(String.valueOf(squadra.getPartite()));
            holder.matchesView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

            // vittorie
            holder.winsView.setText(String.valueOf(squadra.getVittorie()));
            holder.winsView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

            // pareggi
            holder.drawsView.setText(String.valueOf(squadra.getPareggi()));
            holder.drawsView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

            // sconfitte
            holder.lossesView.setText(String.valueOf(squadra.getSconfitte()));
            holder.lossesView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

            // gol fatti
            holder.goalsForView.setText(String.valueOf(squadra.getGolFatti()));
            holder.goalsForView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

            // gol subiti
            holder.goalsAgainstView.setText(String.valueOf(squadra.getGolSubiti()));
            holder.goalsAgainstView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

            // diff Reti
            holder.goalDifferenceView.setText(String.valueOf(squadra.getDiffReti()));
            holder.goalDifferenceView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPunti);

        } else {

            // The hidden cells keep their old text and image, which does no harm while they are
            // gone, and the team branch makes them visible again.
            holder.positionView.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);

            // punti
            holder.pointsView.setText(ctx.getResources().getText(R.string.i18n_standings_pt));
            // Labels come from string resources, so the header follows the device language.
            // pointsView's visibility is never changed here, so the points column stays as the
            // layout defines it.
            holder.pointsView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            // partite
            holder.matchesView.setText(ctx.getResources().getText(R.string.i18n_standings_p));
            holder.matchesView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            // vittorie
            holder.winsView.setText(ctx.getResources().getText(R.string.i18n_standings_w));
            holder.winsView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            //pareggi
            holder.drawsView.setText(ctx.getResources().getText(R.string.i18n_standings_d));
            holder.drawsView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            //sconfitte
            holder.lossesView.setText(ctx.getResources().getText(R.string.i18n_standings_l));
            holder.lossesView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            //gol fatti
            holder.goalsForView.setText(ctx.getResources().getText(R.string.i18n_standings_gf));
            holder.goalsForView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            //gol subiti
            holder.goalsAgainstView.setText(ctx.getResources().getText(R.string.i18n_standings_ga));
            holder.goalsAgainstView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

            //differenza reti
            holder.goalDifferenceView.setText(ctx.getResources().getText(R.string.i18n_standings_gd));
            holder.goalDifferenceView.setTextAppearance(ctx, R.style.TCCTextViewClassificaPuntiHeader);

        }

        // These two columns get a left border in every row, header included, setting matches
        // played and goals for apart from the columns before them.
        holder.matchesView.setBackgroundResource(R.drawable.background_border_left);
        holder.goalsForView.setBackgroundResource(R.drawable.background_border_left);

        // nascondo alcune colonne
        if (isExt) {
            // In the compact table only position, crest, name and points remain. The seven result
            // and goal columns are hidden in header and team rows alike, so labels always line up
            // with values.
            holder.matchesView.setVisibility(View.VISIBLE);
        } else {
            holder.matchesView.setVisibility(View.GONE);
        }

        if (isExt) {
            holder.winsView.setVisibility(View.VISIBLE);
        } else {
            holder.winsView.setVisibility(View.GONE);
        }

        if (isExt) {
            holder.drawsView.setVisibility(View.VISIBLE);
        } else {
            holder.drawsView.setVisibility(View.GONE);
        }

        if (isExt) {
            holder.lossesView.setVisibility(View.VISIBLE);
        } else {
            holder.lossesView.setVisibility(View.GONE);
        }

        if (isExt) {
            holder.goalsForView.setVisibility(View.VISIBLE);
        } else {
            holder.goalsForView.setVisibility(View.GONE);
        }

        if (isExt) {
            holder.goalsAgainstView.setVisibility(View.VISIBLE);
        } else {
            holder.goalsAgainstView.setVisibility(View.GONE);
        }

        if (isExt) {
            holder.goalDifferenceView.setVisibility(View.VISIBLE);
        } else {
            holder.goalDifferenceView.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up its views once in the constructor, so binding does no lookups; the casts assume the
     * ids in the team row layout are of these widget types.
     */
    public static final class ClassificaItemViewHolderSquadra extends TCCViewHolder {

        public final TextView positionView;
        public final TextView pointsView;
        public final TextView matchesView;
        public final TextView winsView;
        public final TextView drawsView;
        public final TextView lossesView;
        public final TextView goalsForView;
        public final TextView goalsAgainstView;
        public final TextView goalDifferenceView;
        public final TextView descriptionView;
        public final ImageView thumbView;

        public ClassificaItemViewHolderSquadra(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.posizione);
            pointsView = (TextView) itemView.findViewById(R.id.punti);
            matchesView = (TextView) itemView.findViewById(R.id.partite);
            winsView = (TextView) itemView.findViewById(R.id.vittorie);
            drawsView = (TextView) itemView.findViewById(R.id.pareggi);
            lossesView = (TextView) itemView.findViewById(R.id.sconfitte);
            goalsForView = (TextView) itemView.findViewById(R.id.golfatti);
            goalsAgainstView = (TextView) itemView.findViewById(R.id.golsubiti);
            goalDifferenceView = (TextView) itemView.findViewById(R.id.diffreti);
            descriptionView = (TextView) itemView.findViewById(R.id.descrizione);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        }

    }

    public static TCCViewHolder getViewHolderNota(LayoutInflater li, ViewGroup viewGroup) {
        View v = li.inflate(R.layout.tccdb_girone_classifica_nota_row, viewGroup, false);
        return new ClassificaItemViewHolderNota(v);
    }

    /**
     * The text is cleared because the same holder may have shown a penalty index such as "(2)"
     * before. Here only the position drawable sits beside the description.
     */
    public static void onBindViewWrapperPosizione(ClassificaItemViewHolderNota holder, ClassificaPosizione posizione) {
        holder.positionView.setText("");
        holder.positionView.setBackground(posizione.getDrawable());
        holder.descriptionView.setText(posizione.getDescrizione());
    }

    public static void onBindViewWrapperPenalizzazione(ClassificaItemViewHolderNota holder, ClassificaPenalizzazione penalizzazione) {
        // For indice 3 the cell reads "(3)". The background is cleared so a drawable left by a
        // position note does not show behind the index.
        String p = "(" + penalizzazione.getIndice() + ")";
        holder.positionView.setText(p);
        holder.positionView.setBackgroundResource(0);
        // The text is parsed as HTML: punti "-2" and descrizione "Sanction" become a bold "-2",
        // three non-breaking spaces, then "Sanction". Any markup inside the description is
        // interpreted as well.
        holder.descriptionView.setText(Html.fromHtml("<b>" + penalizzazione.getPunti() + "</b>&nbsp;&nbsp;&nbsp;" + penalizzazione.getDescrizione() + ""));
    }

    /**
     * Shared by position and penalty notes; both binders write both views, so one holder can move
     * between the two kinds.
     */
    public static final class ClassificaItemViewHolderNota extends TCCViewHolder {

        public final TextView positionView;
        public final TextView descriptionView;

        public ClassificaItemViewHolderNota(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.posizione);
            descriptionView = (TextView) itemView.findViewById(R.id.descrizione);
        }

    }

}
