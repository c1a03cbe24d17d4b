/*
 * Holds the rows as one list of TCCData, maps the shared data classes to fixed view types, and
 * creates and binds their holders, leaving every other type to subclasses. Every change to the
 * list goes through helpers that send the matching RecyclerView notification, so positions stay in
 * step. Loading rows are appended at the end, updated in place by setLoadingText, and removed
 * wherever they are.
 */
package com.tcc.android.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.banner.items.BannerDefaultItem;
import com.tcc.android.common.data.Loading;
import com.tcc.android.common.data.SeparatorHeadline;
import com.tcc.android.common.data.SeparatorHeadlineItemWrapper;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.items.LoadingItem;
import com.tcc.android.common.items.SeparatorSubheadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of TCCData. It gives the view types, holders and binding of the rows
 * shared by every list (loading row, subhead, headline, banner); subclasses handle their own
 * types first and fall back to these.
 */
public abstract class TCCRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any data outside these classes gets the default type 0 from super, so a subclass's own type
     * codes must not reuse these values.
     */
    public static final int TYPE_BANNER = 994;
    public static final int TYPE_HEADLINE = 997;
    public static final int TYPE_SUBHEAD = 998;
    public static final int TYPE_LOADING = 999;

    /**
     * The adapter owns this list; changing it directly skips the notifications the helpers send.
     */
    public final ArrayList<TCCData> items;
    public TCCViewHolder.TCCViewHolderOnItemClick onClickListener;

    public TCCRecyclerViewAdapter() {
        items = new ArrayList<>();
    }

    /**
     * The given list is copied, so later changes to it do not reach the adapter.
     */
    public TCCRecyclerViewAdapter(List<TCCData> items) {
        this.items = new ArrayList<>(items);
    }

    public ArrayList<TCCData> getItems() {
        return items;
    }

    /**
     * Returns the same live list as getItems.
     */
    public ArrayList<TCCData> getAllItem() {
        return items;
    }

    public TCCData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so an item that is of more than one of these classes gets the
        // first type that matches.
        TCCData data = items.get(position);

        if (data instanceof Loading)
            return TYPE_LOADING;
        if (data instanceof SeparatorSubhead)
            return TYPE_SUBHEAD;
        if (data instanceof SeparatorHeadline)
            return TYPE_HEADLINE;
        if (data instanceof BannerDefault)
            return TYPE_BANNER;

        return super.getItemViewType(position);
    }

    /**
     * Divider code for the gap above a position (see TCCDividerItemDecoration); none by default.
     */
    public int isDividerVisible(int position) {
        // Subclasses override this to return another TCCDividerItemDecoration code per position.
        return TCCDividerItemDecoration.TYPE_NONE;
    }

    /**
     * Holders of the shared view types. Any other type gets an empty row, which subclasses that
     * call this before their own switch replace.
     */
    public TCCViewHolder onCreateViewHolderDefault(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LOADING:
                return LoadingItem.getViewHolder(inflater, parent);
            case TYPE_SUBHEAD:
                return SeparatorSubheadItem.getViewHolder(inflater, parent);
            case TYPE_HEADLINE:
                return SeparatorHeadlineItemWrapper.getViewHolder(inflater, parent);
            case TYPE_BANNER:
                return BannerDefaultItem.getViewHolder(inflater, parent);
            default:
                // The blank View makes an unknown type still produce a holder instead of failing.
                return new TCCViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Binds the shared row types; rows of other types are left to the subclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TCCData data = items.get(position);

        // A row is bound only when both the data and the holder have the expected classes; a
        // mismatch binds nothing.
        if (data instanceof Loading && holder instanceof LoadingItem.LoadingItemViewHolder)
            LoadingItem.onBindViewHolder((LoadingItem.LoadingItemViewHolder) holder, (Loading) data);
        else if (data instanceof SeparatorSubhead && holder instanceof SeparatorSubheadItem.SeparatorSubheadViewHolder)
            SeparatorSubheadItem.onBindViewHolder((SeparatorSubheadItem.SeparatorSubheadViewHolder) holder, (SeparatorSubhead) data);
        else if (data instanceof SeparatorHeadline && holder instanceof SeparatorHeadlineItemWrapper.SeparatorHeadlineViewHolder)
            SeparatorHeadlineItemWrapper.onBindViewWrapper((SeparatorHeadlineItemWrapper.SeparatorHeadlineViewHolder) holder, (SeparatorHeadline) data);
        else if (data instanceof BannerDefault && holder instanceof BannerDefaultItem.BannerDefaultItemViewHolder)
            BannerDefaultItem.onBindViewHolder((BannerDefaultItem.BannerDefaultItemViewHolder) holder, (BannerDefault) data);
    }

    public void addItem(TCCData item, int position) {
        // position must lie between 0 and the current size, or ArrayList throws.
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<TCCData> newItems) {
        // The insert range starts at the old size: with 10 rows, adding 5 notifies positions 10 to
        // 14.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void removeAllItem() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a loading row showing the given text.
     */
    public void addLoading(String text) {
        // The row always goes at the end, even if a loading row already exists.
        items.add(new Loading(text));
        notifyItemInserted(items.size() - 1);
    }

    public void removeLoading() {
        // Walking from the end keeps the indexes still to check valid after each removal, and each
        // removed position is notified at its own index.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof Loading) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Shows the text in the loading row, adding the row when there is none.
     */
    public void setLoadingText(String text) {
        // Only the first loading row found gets the text.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Loading) {
                ((Loading) items.get(i)).setText(text);
                notifyItemChanged(i);
                return;
            }
        }
        addLoading(text);
    }

    public void setOnClickListner(TCCViewHolder.TCCViewHolderOnItemClick listener) {
        onClickListener = listener;
    }

    public TCCViewHolder.TCCViewHolderOnItemClick getOnClickListener() {
        return onClickListener;
    }

    public boolean hasOnClickListener() {
        return onClickListener != null;
    }
}
