/*
 * RecyclerView adapter for subscription lists built on the shared base adapter. Subscription items
 * get view type 0 and are created and bound through SubscriptionItem, with the adapter's click
 * listener attached. Every other item type is left to the base class, and the divider style
 * changes where a subscription is followed by a separator subhead.
 */
package com.tcc.android.common.subscriptions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;

import java.util.List;

public class SubscriptionsAdapter extends TCCRecyclerViewAdapter {

    public SubscriptionsAdapter() {
        super();
    }

    public SubscriptionsAdapter(List<TCCData> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        TCCData data = getItems().get(position);

        if (data instanceof Subscription){
            return 0;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int isDividerVisible(int position) {

        // Position 0 has no previous item, and positions past the end are skipped, so both return
        // 0.
        if (position > 0 && getItemCount() > position) {
            TCCData data1 = getItem(position - 1);
            TCCData data2 = getItem(position);

            // Divider style 3 is returned only at the boundary where a subscription row is
            // directly followed by a separator subhead.
            if (data1 instanceof Subscription && data2 instanceof SeparatorSubhead) {
                return 3;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TCCData data = getItems().get(position);

        if (data instanceof Subscription){
            SubscriptionItem.onBindViewHolder(
                    (SubscriptionItem.SubscriptionItemViewHolder) holder,
                    (Subscription) data);
        }else{
            super.onBindViewHolder(holder,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TCCViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                holder = SubscriptionItem.getViewHolder(inflater,parent);
                // Only subscription rows get the adapter's click listener here; other holders come
                // from the base class's default creation.
                holder.setOnClickListener(getOnClickListener());
                break;
            default:
                holder = onCreateViewHolderDefault(inflater, parent, viewType);
                break;
        }
        return holder;
    }
}
