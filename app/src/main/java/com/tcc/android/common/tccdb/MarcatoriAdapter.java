/*
 * Adapter for the top-scorers list. Marcatore rows get view type 1, a MarcatoreItem holder and
 * their own binding, while any other row falls back to the base adapter's type, holder and
 * binding. No row ever draws a divider.
 */
package com.tcc.android.common.tccdb;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.Marcatore;
import com.tcc.android.common.tccdb.items.MarcatoreItem;

import java.util.List;

public class MarcatoriAdapter extends TCCRecyclerViewAdapter {

    public MarcatoriAdapter() {
    }

    public MarcatoriAdapter(List<TCCData> items) {
        super(items);
    }

    @Override
    public int isDividerVisible(int position) {
        return TCCDividerItemDecoration.TYPE_NONE;
    }
    
    @Override
    public int getItemViewType(int position) {
        TCCData item = getItems().get(position);
        if(item instanceof Marcatore) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first for every row, so a scorer row gets the shared binding and
        // then the scorer-specific one on top.
        super.onBindViewHolder(holder, position);

        TCCData item = getItems().get(position);
        if(item instanceof Marcatore) {
            MarcatoreItem.onBindViewWrapper((MarcatoreItem.MarcatoreItemViewHolder) holder, (Marcatore) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TCCViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A default holder is built for every type, and for type 1 only it is replaced by the
        // scorer holder.
        viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);
        switch (viewType) {
            case 1:
                viewHolder = MarcatoreItem.getViewHolder(inflater, parent);
                break;
        }

        return viewHolder;
    }
}
