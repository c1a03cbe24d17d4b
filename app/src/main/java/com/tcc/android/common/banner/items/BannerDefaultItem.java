/*
 * Creates list view holders for banner rows from a plain or padded layout and binds BannerDefault
 * items to them. If the item already has a loaded ad view, that view is moved into the holder's
 * container. Otherwise the placeholder is shown and the item's request is pointed at this
 * container.
 */
package com.tcc.android.common.banner.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.tmw.R;

public class BannerDefaultItem {

    public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.banner_default, parent, false);
        return new BannerDefaultItemViewHolder(view);
    }

    public static TCCViewHolder getViewHolderPadding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.banner_default_read, parent, false);
        return new BannerDefaultItemViewHolder(view);
    }

    public static void onBindViewHolder(BannerDefaultItemViewHolder holder, BannerDefault item) {
        // The container is emptied first so a rebind never stacks views. A loaded view is detached
        // from its previous parent because a view cannot be added while it still has one.
        holder.container.removeAllViews();
        View bannerView = item.getView();
        if (bannerView != null) {
            if (bannerView.getParent() != null && bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeAllViews();
            }
            holder.container.addView(item.getView());
        } else {
            View emptyBanner = item.getEmptyBanner();
            if (emptyBanner != null) {
                holder.container.addView(item.getEmptyBanner());
            }
            // This runs on every bind before load, updating the container the callback will fill.
            // The request itself fires only once because of the requested flag.
            item.makeRequest(holder.container);
        }
    }

    public static final class BannerDefaultItemViewHolder extends TCCViewHolder {
        public final LinearLayout container;

        public BannerDefaultItemViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.tccbanner);
            // RecyclerView will not reuse this holder for other positions.
            this.setIsRecyclable(false);
        }
    }
}
