/*
 * Adapter for one day's list. Rows holding a Programma get view type 0, and RadioItem's static
 * helpers build and bind them. Any other TCCData falls through to the base adapter's view types,
 * holders and binding. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on type
 * 0, or the holder cast in onBindViewHolder fails.
 */
package com.tcc.android.common.radio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.TCCData;

import java.util.List;

/**
 * Lists the Programma rows of one day; taps go to the listener set with setOnClickListner.
 */
public class RadioAdapter extends TCCRecyclerViewAdapter {

    public RadioAdapter(List<TCCData> items) {
        super(items);
    }

    public RadioAdapter() {
        super();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the value onCreateViewHolder tests for to build a RadioItem holder.
        if (getItems().get(position) instanceof Programma) {
            return 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int isDividerVisible(int position) {
        // A line between programme rows; none above the first row.
        return position > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TCCData data = getItems().get(position);

        if (data instanceof Programma) {
            // The cast holds because a Programma position reports type 0, and that type's holder
            // comes from RadioItem.getViewHolder.
            RadioItem.onBindViewHolder((RadioItem.RadioItemViewHolder) holder, (Programma) data);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TCCViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            holder = RadioItem.getViewHolder(inflater, parent);
            // The adapter's listener is read when each programme holder is created and attached to
            // that holder.
            holder.setOnClickListener(getOnClickListener());
        } else {
            holder = onCreateViewHolderDefault(inflater, parent, viewType);
        }
        return holder;
    }
}
