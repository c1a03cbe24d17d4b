/*
 * Builds and fills a row of a top scorers list: position, name, team with goal count, and a
 * circular thumbnail.
 */
package com.tcc.android.common.tccdb.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.PicassoCircleTransform;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.tccdb.data.Marcatore;
import com.tcc.android.tmw.R;

public class MarcatoreItem {

    public static TCCViewHolder getViewHolder(LayoutInflater li, ViewGroup viewGroup) {
        View v = li.inflate(R.layout.tccdb_girone_classifica_marcatore_row, viewGroup, false);
        return new MarcatoreItemViewHolder(v);
    }

    public static void onBindViewWrapper(MarcatoreItemViewHolder holder, Marcatore marcatore) {
        View view = holder.itemView;
        Context ctx = view.getContext();

        // riduco l'alpha se non è la prima posizione
        if (marcatore.isFirst()) {
            // Only the entry flagged as first shows its position at full opacity, while the others
            // are dimmed to 20%. Alpha is set in both branches because rows are reused.
            holder.positionView.setAlpha(1.0f);
        } else {
            holder.positionView.setAlpha(0.2f);
        }
        // Below, the team line joins team and goals: squadra "Team A" with gol 12 reads "Team A -
        // 12 Gol", with the word Gol fixed here rather than taken from resources. The thumbnail is
        // cropped to a circle but not resized.
        holder.positionView.setText(marcatore.getPosizione());

        // nome
        holder.subjectView.setText(marcatore.getSoggetto());

        // squadra
        holder.teamView.setText(marcatore.getSquadra() + " - " + marcatore.getGol() + " Gol");

        // carico l'immagine arrotondata
        Picasso.with(ctx)
                .load(marcatore.getThumb())
                .transform(new PicassoCircleTransform())
                .into(holder.thumbView);
    }

    /**
     * Looks up the four views once, so binding does no lookups.
     */
    public static final class MarcatoreItemViewHolder extends TCCViewHolder {

        public final TextView subjectView;
        public final TextView positionView;
        public final TextView teamView;
        public final ImageView thumbView;

        public MarcatoreItemViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.posizione);
            subjectView = (TextView) itemView.findViewById(R.id.soggetto);
            teamView = (TextView) itemView.findViewById(R.id.squadra);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        }

    }

}
