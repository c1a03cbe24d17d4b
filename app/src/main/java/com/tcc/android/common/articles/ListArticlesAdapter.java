/*
 * A RecyclerView adapter that gives each TCCData item a view type by its class: 2 for an article,
 * 1 and 5 for the two separators, and 3 or 4 for a live match, full or light, depending on
 * numMatchs. Every other class is left to the base adapter. onCreateViewHolder builds a holder per
 * type and attaches the shared click listener to articles and matches, and onBindViewHolder sends
 * each item to the matching item binder. isDividerVisible picks the decoration between an item and
 * the one before it. numMatchs also changes banner holders and spacing, so it has to be set before
 * types are computed for the list.
 */
package com.tcc.android.common.articles;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.items.ArticleItem;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.banner.items.BannerDefaultItem;
import com.tcc.android.common.data.SeparatorDefault;
import com.tcc.android.common.data.SeparatorDefaultItem;
import com.tcc.android.common.data.SeparatorMini;
import com.tcc.android.common.data.SeparatorMiniItem;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.Live;
import com.tcc.android.common.live.items.LiveItem;
import com.tcc.android.common.tccdb.items.PartitaItem;

import java.util.List;

public class ListArticlesAdapter extends TCCRecyclerViewAdapter {

    /**
     * Below 3, live items use the full LiveItem layout, and from 3 up they use the light
     * PartitaItem layout with space around the live block; at exactly 1 the banner holder is the
     * padded one.
     */
    public int numMatchs = 0;
    /**
     * Passed to every article binding to pick how the title is coloured.
     */
    public boolean titleColor = true;

    public ListArticlesAdapter() {
        super();
    }

    public ListArticlesAdapter(List<TCCData> items) {
        super(items);
    }

    /**
     * Checks run in order and the first match wins, so with numMatchs 2 a Live item gets type 3
     * and with 4 it gets type 4.
     */
    @Override
    public int getItemViewType(int position) {
        TCCData data = getItems().get(position);

        if(data instanceof Article)
            return 2;
        if(data instanceof SeparatorDefault)
            return 1;
        if(data instanceof SeparatorMini)
            return 5;
        if(data instanceof Live && numMatchs < 3)
            return 3;
        if(data instanceof Live && numMatchs >= 3)
            return 4;

        return super.getItemViewType(position);
    }

    @Override
    public int isDividerVisible(int position) {
        // Position 0 never gets a divider, and each rule below can overwrite the result of an
        // earlier one, so their order decides the outcome.
        int divider = TCCDividerItemDecoration.TYPE_NONE;

        if(position > 0) {
            TCCData data0 = getItem(position - 1);
            TCCData data1 = getItem(position);

            if (data0 instanceof Article && data1 instanceof Article) {
                Article article0 = (Article) data0;
                Article article1 = (Article) data1;

                // Two articles from the same day get LINE1 and a change of day gets LINE2, so a
                // LINE2 marks where one day's articles end and the next begin.
                divider = article0.getDay().equals(article1.getDay()) ? TCCDividerItemDecoration.TYPE_LINE1 : TCCDividerItemDecoration.TYPE_LINE2;
            }
            // Space is added at both edges of a run of live items, but only when more than two
            // matches are shown.
            if(data1 instanceof Live && !(data0 instanceof Live) && numMatchs > 2)
                divider = TCCDividerItemDecoration.TYPE_SPACE1;
            if(data0 instanceof Live && !(data1 instanceof Live) && numMatchs > 2)
                divider = TCCDividerItemDecoration.TYPE_SPACE1;
            // If both neighbours are banners, the one at the current position is the one examined.
            if (data0 instanceof BannerDefault || data1 instanceof BannerDefault) {
                BannerDefault banner = null;

                if(data0 instanceof BannerDefault)
                    banner = (BannerDefault)data0;
                if(data1 instanceof BannerDefault)
                    banner = (BannerDefault)data1;

                if((data0 instanceof Article && data1 instanceof BannerDefault) || (data1 instanceof Article && data0 instanceof BannerDefault)) {

                    // A 300x250 banner next to an article gets SPACE2, a native one LINE1 and any
                    // other SPACE1; next to a non-article, only a non-native banner sets SPACE1.
                    if(banner != null && banner.getSize() != null && banner.getSize().equals("300x250"))
                        divider = TCCDividerItemDecoration.TYPE_SPACE2;
                    else if(banner != null && banner.isNative())
                        divider = TCCDividerItemDecoration.TYPE_LINE1;
                    else
                        divider = TCCDividerItemDecoration.TYPE_SPACE1;
                }

                else if(banner != null && !banner.isNative())
                    divider = TCCDividerItemDecoration.TYPE_SPACE1;
            }
            // Applied last, so with a single match anything other than an article that follows a
            // banner gets SPACE1, whatever was chosen above.
            if(data0 instanceof BannerDefault && !(data1 instanceof Article) && numMatchs == 1)
                divider = TCCDividerItemDecoration.TYPE_SPACE1;
        }

        return divider;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TCCData data = getItems().get(position);

        // Live items also check the holder class, because type 3 and type 4 create different
        // holders for the same data class.
        if (data instanceof Article)
            ArticleItem.onBindViewHolder((ArticleItem.ArticleItemViewHolder)holder, (Article)data, titleColor);
        else if (data instanceof SeparatorDefault)
            SeparatorDefaultItem.onBindViewHolder((SeparatorDefaultItem.SeparatorDefaultItemViewHolder)holder, (SeparatorDefault)data);
        else if (data instanceof SeparatorMini)
            SeparatorMiniItem.onBindViewHolder((SeparatorMiniItem.SeparatorMiniItemViewHolder)holder, (SeparatorMini)data);
        else if(data instanceof Live && holder instanceof LiveItem.LiveItemViewHolder) {
            LiveItem.onBindViewHolder((LiveItem.LiveItemViewHolder) holder, ((Live)data).getPartita());
        } else if(data instanceof Live && holder instanceof PartitaItem.PartitaItemViewHolderLight) {
            PartitaItem.onBindViewHolderLight((PartitaItem.PartitaItemViewHolderLight) holder, ((Live)data).getPartita());
        } else
            super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TCCViewHolder vh;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                vh = SeparatorDefaultItem.getViewHolder(inflater, parent);
                break;
            case 2:
                vh = ArticleItem.getViewHolder(inflater, parent);

                if (hasOnClickListener())
                    vh.setOnClickListener(getOnClickListener());
                break;
            case 3:
                vh = LiveItem.getViewHolder(inflater, parent);

                if (hasOnClickListener())
                    vh.setOnClickListener(getOnClickListener());
                break;
            case 4:
                vh = PartitaItem.getViewHolderLight(inflater, parent);

                if (hasOnClickListener())
                    vh.setOnClickListener(getOnClickListener());
                break;
            case 5:
                vh = SeparatorMiniItem.getViewHolder(inflater, parent);
                break;
            // The banner type comes from the base adapter, and with exactly one match the padded
            // holder is used.
            case TYPE_BANNER :

                if(numMatchs == 1)
                    vh = BannerDefaultItem.getViewHolderPadding(inflater, parent);
                else
                    vh = BannerDefaultItem.getViewHolder(inflater, parent);
                break;
            default:
                // Types this adapter does not know are built by the base adapter.
                vh = onCreateViewHolderDefault(inflater, parent, viewType);
        }

        return vh;
    }

    /**
     * Only stores the value; nothing here refreshes items that are already bound.
     */
    public void setNumMatchs(int numMatchs) {
        this.numMatchs = numMatchs;
    }

    public void setTitleColor(boolean titleColor) {
        this.titleColor = titleColor;
    }
}
