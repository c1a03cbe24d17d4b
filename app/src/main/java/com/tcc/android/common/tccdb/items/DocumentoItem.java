/*
 * Inflates and binds a list row showing a document's title and alternative title, each only when
 * it is present.
 */
package com.tcc.android.common.tccdb.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.tccdb.data.Documento;
import com.tcc.android.tmw.R;

public class DocumentoItem {

    public static TCCViewHolder getViewHolder(LayoutInflater li, ViewGroup viewGroup) {
        View v = li.inflate(R.layout.tccdb_girone_giornata_row_documento, viewGroup, false);
        return new DocumentoItemViewHolder(v);
    }

    /**
     * Each title is hidden when null and made visible again when set, so a reused row never shows
     * a title from its previous document. A hidden view keeps its old text, which does no harm
     * while it is gone.
     */
    public static void onBindViewHolder(DocumentoItemViewHolder holder, Documento wrapper) {
        // update del titolo alternativo
        if (wrapper.getTitoloAlt() != null) {
            holder.altTitleView.setText(wrapper.getTitoloAlt());
            holder.altTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.altTitleView.setVisibility(View.GONE);
        }
        // update del titolo
        if (wrapper.getTitolo() != null) {
            holder.titleView.setText(wrapper.getTitolo());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds both title views once at construction, so binding needs no lookups.
     */
    public static final class DocumentoItemViewHolder extends TCCViewHolder {

        public final TextView titleView;
        public final TextView altTitleView;

        public DocumentoItemViewHolder(View itemView) {
            super(itemView);
            // titolo
            titleView = (TextView) itemView.findViewById(R.id.titolo);
            // titolo alternativo
            altTitleView = (TextView) itemView.findViewById(R.id.titoloAlt);
        }

    }

}
