/*
 * Lays out an article page in a RecyclerView: the body, title, images, related articles, links,
 * media, ad-play web views, separators, banners, matches, player pairs and line-ups. Three
 * overrides must stay in step. getItemViewType maps each data class to a view-type number,
 * onCreateViewHolder builds the holder for that number, and onBindViewHolder chooses the binder by
 * instanceof again and casts the holder. Adding a data class therefore needs a type number, a
 * create case and a bind branch, or it falls through to the base class. isDividerVisible picks the
 * spacing for each row from the row and its predecessor.
 */
package com.tcc.android.common.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.data.ArticleAdPlay;
import com.tcc.android.common.articles.data.ArticleImage;
import com.tcc.android.common.articles.data.ArticleLink;
import com.tcc.android.common.articles.data.ArticleMedia;
import com.tcc.android.common.articles.data.ArticleRelated;
import com.tcc.android.common.articles.data.ArticleTitle;
import com.tcc.android.common.articles.items.ArticleItem;
import com.tcc.android.common.articles.items.ReadItem;
import com.tcc.android.common.articles.items.WebViewItem;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.banner.items.BannerDefaultItem;
import com.tcc.android.common.data.SeparatorDefault;
import com.tcc.android.common.data.SeparatorDefaultItem;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveModuloCoppia;
import com.tcc.android.common.live.items.LiveItem;
import com.tcc.android.common.live.items.Modulo2Item;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.items.GiocatoreCoppiaItem;

public class ArticleAdapter extends TCCRecyclerViewAdapter {

    /**
     * Passed only to the Article body binder. setTextSize does not trigger a rebind, so rows
     * already bound keep the old size until they are bound again.
     */
    public String textSize = "0";

    public ArticleAdapter(String textSize) {
        super();
        this.textSize = textSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The first instanceof match wins, so if one of these classes extends another, the
        // subclass has to be tested first.
        TCCData data = this.getItems().get(position);

        if (data instanceof Article) {
            return 1;
        }
        if (data instanceof ArticleRelated) {
            return 5;
        }
        if (data instanceof ArticleTitle) {
            return 2;
        }
        if (data instanceof ArticleImage) {
            return 3;
        }
        if (data instanceof ArticleLink) {
            return 6;
        }
        if (data instanceof ArticleMedia) {
            return 7;
        }
        if (data instanceof ArticleAdPlay) {
            return 12;
        }
        if (data instanceof SeparatorDefault) {
            return 4;
        }
        if (data instanceof Partita) {
            return 9;
        }
        if (data instanceof GiocatoreCoppia) {
            return 10;
        }
        if (data instanceof LiveModuloCoppia) {
            return 11;
        }
        // Unmatched items, including banners, use the base class type, which onCreateViewHolder
        // handles via case TYPE_BANNER or onCreateViewHolderDefault.
        return super.getItemViewType(position);
    }

    /**
     * Chooses the decoration type from the previous and current rows. The checks run in sequence
     * and a later match overwrites an earlier one. For example, a link followed by a banner first
     * gets SPACE2U from the link rule and then SPACE2 from the link-banner rule. At position 0
     * only a banner gets spacing.
     */
    @Override
    public int isDividerVisible(int position) {
        int visible = TCCDividerItemDecoration.TYPE_NONE;
        if (position > 0) {
            TCCData preData = getItem(position-1);
            TCCData curData = getItem(position);
            boolean preIsBanner = (preData instanceof BannerDefault);
            boolean curIsBanner = (curData instanceof BannerDefault);
            if (preIsBanner && (curData instanceof Article)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if (preIsBanner && (curData instanceof ArticleImage)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if (preIsBanner && (curData instanceof ArticleRelated)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if (curIsBanner && preIsBanner) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if (curIsBanner && (preData instanceof ArticleMedia)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE2;
            }

            if ((preData instanceof ArticleImage) && (curData instanceof Article)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if ((preData instanceof ArticleImage) && (curData instanceof BannerDefault)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if ((preData instanceof ArticleMedia) && (curData instanceof ArticleMedia)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if ((preData instanceof ArticleRelated) && curIsBanner) {
                visible = TCCDividerItemDecoration.TYPE_SPACE1;
            }

            if ((preData instanceof ArticleLink) && !(curData instanceof ArticleLink)) {
                visible = TCCDividerItemDecoration.TYPE_SPACE2U;
            }

            if ((preData instanceof ArticleLink) && curIsBanner) {
                visible = TCCDividerItemDecoration.TYPE_SPACE2;
            }

            if ((preData instanceof GiocatoreCoppia) && curIsBanner) {
                visible = TCCDividerItemDecoration.TYPE_SPACE2;
            }

            // For the final row this overrides every rule above. It never applies when the list
            // has a single row, because that row is at position 0.
            if (position+1 == getItemCount()) {
                visible = TCCDividerItemDecoration.TYPE_SPACE2U;
            }
        }
        else {
            if (getItem(position) instanceof BannerDefault) {
                visible = TCCDividerItemDecoration.TYPE_SPACE2;
            }
        }
        return visible;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Must mirror getItemViewType. A holder created for a different type would make these
        // casts throw ClassCastException. BannerDefault is bound here even though its view type
        // comes from the base class.
        TCCData data = this.getItems().get(position);

        if (data instanceof Article) {
            ReadItem.onBindViewHolderArticle((ReadItem.ReadArticleItemViewHolder) viewHolder, (Article) data, textSize);
        }
        else if (data instanceof ArticleTitle) {
            ReadItem.onBindViewHolder((ReadItem.ReadTitleItemViewHolder)viewHolder, (ArticleTitle)data);
        }
        else if (data instanceof ArticleImage) {
            ReadItem.onBindViewHolderImage((ReadItem.ReadImageItemViewHolder)viewHolder, (ArticleImage)data);
        }
        else if (data instanceof ArticleRelated) {
            ArticleItem.onBindViewHolderRelated((ArticleItem.ArticleItemViewHolder)viewHolder, (ArticleRelated)data);
        }
        else if (data instanceof ArticleLink) {
            ReadItem.onBindViewHolderLink((ReadItem.ReadLinkItemViewHolder)viewHolder, (ArticleLink)data);
        }
        else if (data instanceof ArticleMedia) {
            ReadItem.onBindViewHolderMedia((ReadItem.ReadMediaItemViewHolder)viewHolder, (ArticleMedia)data);
        }
        else if (data instanceof ArticleAdPlay) {
            WebViewItem.onBindViewHolderAdPlay((WebViewItem.WebViewItemViewHolder)viewHolder, (ArticleAdPlay)data);
        }
        else if (data instanceof SeparatorDefault) {
            SeparatorDefaultItem.onBindViewHolder((SeparatorDefaultItem.SeparatorDefaultItemViewHolder)viewHolder, (SeparatorDefault)data);
        }
        else if (data instanceof BannerDefault) {
            BannerDefaultItem.onBindViewHolder((BannerDefaultItem.BannerDefaultItemViewHolder)viewHolder, (BannerDefault)data);
        }
        else if (data instanceof Partita) {
            LiveItem.onBindViewHolder((LiveItem.LiveItemViewHolder) viewHolder, (Partita) data);
        }
        else if (data instanceof GiocatoreCoppia) {
            GiocatoreCoppiaItem.onBindViewHolder((GiocatoreCoppiaItem.Player2ItemViewHolder) viewHolder, (GiocatoreCoppia) data);
        }
        else if (data instanceof LiveModuloCoppia) {
            Modulo2Item.onBindViewHolder((Modulo2Item.Modulo2ItemViewHolder) viewHolder, (LiveModuloCoppia) data);
        }
        else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TCCViewHolder viewHolder;
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        switch (viewType) {
            case TYPE_BANNER:
                // Banners use the padded holder variant here rather than whatever the base class
                // would create.
                viewHolder = BannerDefaultItem.getViewHolderPadding(layoutInflater, parent);
                break;

            case 1:
                viewHolder = ReadItem.getViewHolderArticle(layoutInflater, parent);
                break;

            case 2:
                viewHolder = ReadItem.getViewHolderTitle(layoutInflater, parent);
                break;

            case 3:
                viewHolder = ReadItem.getViewHolderImage(layoutInflater, parent);
                break;

            case 5:
                viewHolder = ArticleItem.getViewHolderRelated(layoutInflater, parent);
                if (hasOnClickListener()) {
                    viewHolder.setOnClickListener(getOnClickListener());
                }
                break;

            case 6:
                viewHolder = ReadItem.getViewHolderLink(layoutInflater, parent);
                if (hasOnClickListener()) {
                    viewHolder.setOnClickListener(getOnClickListener());
                }
                break;

            case 7:
                viewHolder = ReadItem.getViewHolderMedia(layoutInflater, parent);
                if (hasOnClickListener()) {
                    viewHolder.setOnClickListener(getOnClickListener());
                }
                break;

            case 12:
                viewHolder = WebViewItem.getViewHolder(layoutInflater, parent);
                break;

            case 4:
                viewHolder = SeparatorDefaultItem.getViewHolder(layoutInflater, parent);
                break;

            case 9:
                viewHolder = LiveItem.getViewHolder(layoutInflater, parent);
                break;

            case 10:
                viewHolder = GiocatoreCoppiaItem.getViewHolder(layoutInflater, parent);
                break;

            case 11:
                viewHolder = Modulo2Item.getViewHolder(layoutInflater, parent);
                break;

            default:
                viewHolder = onCreateViewHolderDefault(layoutInflater, parent, viewType);
                break;
        }
        return viewHolder;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }
}
