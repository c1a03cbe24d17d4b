/*
 * Builds and binds the list row for one Subscription. getViewHolder() inflates the row layout and
 * the holder looks up its views once. onBindViewHolder() then shows a progress bar while loading.
 * Otherwise it marks the row selected and shows per-type icons chosen by the subscription's
 * subclass and enabled bits, and it fills the name, the upper-cased description and the thumbnail.
 */
package com.tcc.android.common.subscriptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.ArticleSubscription;
import com.tcc.android.common.live.data.LiveSubscription;
import com.tcc.android.common.radio.RadioSubscription;
import com.tcc.android.tmw.R;

public class SubscriptionItem{

    public static TCCViewHolder getViewHolder(
            LayoutInflater inflater,
            ViewGroup parent) {
        // The final false leaves attaching the inflated row to the list itself, so the row is not
        // added to parent twice.
        return new SubscriptionItemViewHolder(
                inflater.inflate(R.layout.push_subscription_row, parent, false)
        );
    }

    /**
     * Rows are recycled, so each branch sets the visibility, selection and text of every view it
     * owns explicitly; a skipped view would keep the state from the row bound before.
     */
    public static void onBindViewHolder(
            SubscriptionItemViewHolder holder,
            Subscription subscription) {
        Context context = holder.itemView.getContext();

        // While loading, the icon strip is hidden and the selected state is left as it was.
        if (subscription.isLoading()){
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.icons.setVisibility(View.GONE);
        }else {
            holder.loadingView.setVisibility(View.GONE);
            // A row counts as selected when any type is selected, whatever the subclass.
            if (!subscription.getTypesSelected().isEmpty()) {
                holder.itemView.setSelected(true);
                // Live subscriptions use icon slots 1 to 3 for bits 1, 2 and 4. A disabled type is
                // INVISIBLE rather than GONE, so the remaining icons keep their positions, while
                // other kinds' slots are GONE.
                if (subscription instanceof LiveSubscription){
                    if (subscription.isEnabled(1)){
                        holder.icon1View.setVisibility(View.VISIBLE);
                    }else{
                        holder.icon1View.setVisibility(View.INVISIBLE);
                    }
                    if (subscription.isEnabled(2)){
                        holder.icon2View.setVisibility(View.VISIBLE);
                    }else{
                        holder.icon2View.setVisibility(View.INVISIBLE);
                    }
                    if (subscription.isEnabled(4)){
                        holder.icon3View.setVisibility(View.VISIBLE);
                    }else{
                        holder.icon3View.setVisibility(View.INVISIBLE);
                    }
                    holder.icon4View.setVisibility(View.GONE);
                    holder.icon5View.setVisibility(View.GONE);
                    holder.icon6View.setVisibility(View.GONE);
                }
                // Radio subscriptions use slot 4 alone, for bit 1.
                if (subscription instanceof RadioSubscription){
                    holder.icon1View.setVisibility(View.GONE);
                    holder.icon2View.setVisibility(View.GONE);
                    holder.icon3View.setVisibility(View.GONE);
                    if (subscription.isEnabled(1)){
                        holder.icon4View.setVisibility(View.VISIBLE);
                    }else{
                        holder.icon4View.setVisibility(View.INVISIBLE);
                    }
                    holder.icon5View.setVisibility(View.GONE);
                    holder.icon6View.setVisibility(View.GONE);
                }
                // Article subscriptions use slots 5 and 6 for bits 1 and 2.
                if (subscription instanceof ArticleSubscription){
                    holder.icon1View.setVisibility(View.GONE);
                    holder.icon2View.setVisibility(View.GONE);
                    holder.icon3View.setVisibility(View.GONE);
                    holder.icon4View.setVisibility(View.GONE);
                    if (subscription.isEnabled(1)){
                        holder.icon5View.setVisibility(View.VISIBLE);
                    }else{
                        holder.icon5View.setVisibility(View.INVISIBLE);
                    }
                    if (subscription.isEnabled(2)){
                        holder.icon6View.setVisibility(View.VISIBLE);
                    }else{
                        holder.icon6View.setVisibility(View.INVISIBLE);
                    }
                }
                holder.icons.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setSelected(false);
                holder.icons.setVisibility(View.GONE);
            }
        }
        // The null checks on the views allow layouts that lack a name or description view; a
        // missing text clears the field so recycled text does not remain.
        if (holder.nameView != null && subscription.getName() != null) {
            holder.nameView.setText(subscription.getName());
        } else if (holder.nameView != null) {
            holder.nameView.setText("");
        }
        if (holder.descView != null && subscription.getDesc() != null) {
            holder.descView.setText(subscription.getDesc().toUpperCase());
        } else if (holder.descView != null) {
            holder.descView.setText("");
        }
        // An empty thumb leaves the image view untouched, and a non-empty one is loaded
        // asynchronously by Picasso.
        if (!subscription.getThumb().isEmpty()) {
            Picasso.with(context).load(subscription.getThumb()).into(holder.thumbView);
        }
    }

    /**
     * Holds the row's views, looked up once at creation, so binding does not search the view tree
     * again.
     */
    public static final class SubscriptionItemViewHolder extends TCCViewHolder {
        public LinearLayout icons;
        public ImageView thumbView;
        public TextView descView;
        public TextView nameView;
        public ProgressBar loadingView;
        public ImageView icon1View;
        public ImageView icon2View;
        public ImageView icon3View;
        public ImageView icon4View;
        public ImageView icon5View;
        public ImageView icon6View;

        SubscriptionItemViewHolder(View itemView) {
            super(itemView);
            icons = (LinearLayout) itemView.findViewById(R.id.icons);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descView = (TextView) itemView.findViewById(R.id.desc);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
            icon1View = (ImageView) itemView.findViewById(R.id.icon1);
            icon2View = (ImageView) itemView.findViewById(R.id.icon2);
            icon3View = (ImageView) itemView.findViewById(R.id.icon3);
            icon4View = (ImageView) itemView.findViewById(R.id.icon4);
            icon5View = (ImageView) itemView.findViewById(R.id.icon5);
            icon6View = (ImageView) itemView.findViewById(R.id.icon6);
        }
    }
}
