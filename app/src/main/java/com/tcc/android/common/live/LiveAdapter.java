package com.tcc.android.common.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.banner.items.BannerDefaultItem;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveCronaca;
import com.tcc.android.common.live.data.LiveEvento;
import com.tcc.android.common.live.items.LiveCronacaItem;
import com.tcc.android.common.live.items.LiveEventoItem;
import com.tcc.android.common.live.items.LiveItem;
import com.tcc.android.common.tccdb.data.Partita;

import java.util.List;

/**
 * Adapter for the live screen: a match header, then commentary and events, with an optional banner
 * among them.
 */
public class LiveAdapter extends TCCRecyclerViewAdapter {

    //Costruttore d'Default
    public LiveAdapter() {
        super();
    }

    //Costruttore con lista articoli
    public LiveAdapter(List<TCCData> items) {
        super(items);
    }

    /**
     * Returns a divider code for the row: TYPE_NONE for none, TYPE_LINE1 between two consecutive
     * commentary rows, TYPE_SPACE2U for the last row, which wins over TYPE_LINE1. Row 0 always gets
     * TYPE_NONE.
     */
    @Override
    public int isDividerVisible(int position) {
        int result = TCCDividerItemDecoration.TYPE_NONE;

        //Ctrl se current e prev sono entrambi di tipo cronaca
        if(position > 0) {
            TCCData prev = getItem(position-1);
            TCCData current = getItem(position);

            if(prev instanceof LiveCronaca && current instanceof LiveCronaca) {
                result = TCCDividerItemDecoration.TYPE_LINE1;
            }

            //Ultimo elemento della lista
            int last = position+1;
            // With 5 items, position 4 gives last = 5, so it is the final row.
            if(last == getItemCount()) {
                result = TCCDividerItemDecoration.TYPE_SPACE2U;
            }
        }

        return result;
    }


    //Metodo per la alterazione della view (resource id del layout) in base al viewtype (tipologia item)
    @Override
    public int getItemViewType(int position) {
        // The view type numbers 1, 2 and 3 must match the cases in onCreateViewHolder, or a holder
        // of the wrong class reaches the casts in onBindViewHolder.
        TCCData item = getItems().get(position);

        if(item instanceof Partita) return 2;
        if(item instanceof LiveCronaca) return 1;
        if(item instanceof LiveEvento) return 3;
        return super.getItemViewType(position);
    }

    //Concreta creazione della view in base alla tipologia
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                return LiveCronacaItem.getViewHolder(inflater, parent);
            case 2:
                return LiveItem.getViewHolder(inflater, parent);
            case 3:
                return LiveEventoItem.getViewHolder(inflater, parent);
            // The parent adapter's banner type gets a padded layout here.
            case TYPE_BANNER:
                return BannerDefaultItem.getViewHolderPadding(inflater, parent);
        }

        // Any other type falls back to the parent's default holders, such as loading rows.
        return onCreateViewHolderDefault(inflater, parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TCCData d = getItems().get(position);

        // The checks go by the item's class, not by the view type, so each class must keep the
        // same number in getItemViewType or the cast fails.
        if(d instanceof LiveCronaca) {
            LiveCronacaItem.onBindViewHolder((LiveCronacaItem.LiveCronacaViewHolder) holder, (LiveCronaca) d);
        } else if(d instanceof LiveEvento) {
            LiveEventoItem.onBindViewHolder((LiveEventoItem.LiveEventoItemItemViewHolder) holder, (LiveEvento) d);
        } else if(d instanceof Partita) {
            LiveItem.onBindViewHolder((LiveItem.LiveItemViewHolder) holder, (Partita) d);
        } else {
            super.onBindViewHolder(holder, position);
        }

    }

}
