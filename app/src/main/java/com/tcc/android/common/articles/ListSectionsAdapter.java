/*
 * Shows section rows mixed with other TCCData rows such as subheads, and reports the tapped
 * section to a listener. Sezione items get view type 1. onCreateViewHolder builds a SezioneItem
 * holder for that type and registers this adapter as its click handler. onBindViewHolder runs the
 * base binding first and then the section binding. On a click, every Sezione in the list is
 * unmarked, the tapped one is marked, and its fields plus a copy of its thumbnail are passed to
 * sectionListener. isDividerVisible picks the divider style from the current row and the row
 * before it.
 */
package com.tcc.android.common.articles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.Sezione;
import com.tcc.android.common.articles.items.SezioneItem;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

import java.util.List;

public class ListSectionsAdapter extends TCCRecyclerViewAdapter implements TCCViewHolder.TCCViewHolderOnItemClick {

    /**
     * Receives the selected row position, a thumbnail drawable that is null when the section has
     * no thumb or the image is not a bitmap, and the section's string fields. The string fields
     * are never null because onClick turns null into "".
     */
    public interface ListSectionsOnItemClick {

        void onSectionSelected(
                int position,
                Drawable draw,
                String title,
                String section,
                String idTeam,
                String tournament,
                String channel,
                String url);

    }

    /**
     * Stays null until setOnSectionSelectionListner is called; onClick skips the callback while it
     * is null.
     */
    public ListSectionsOnItemClick sectionListener;

    @Override
    public int getItemViewType(int position) {
        Object o = getItems().get(position);
        if (o instanceof Sezione) {
            // Must equal the case 1 in onCreateViewHolder, or Sezione rows would get the default
            // holder and the cast in onBindViewHolder would fail.
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Row 0 always gets TYPE_NONE. The last-row check runs after the subhead check, so it wins.
     * With 5 rows, row 4 gets TYPE_SPACE2U even when it is a subhead that follows a Sezione.
     */
    @Override
    public int isDividerVisible(int position) {

        int divider = TCCDividerItemDecoration.TYPE_NONE;

        if (position > 0) {
            TCCData objectPrevious = getItem(position - 1);
            TCCData objectCurrent = getItem(position);

            if (objectPrevious instanceof Sezione && objectCurrent instanceof SeparatorSubhead)
                divider = TCCDividerItemDecoration.TYPE_LINE3;

            if ((position + 1) == getItemCount())
                divider = TCCDividerItemDecoration.TYPE_SPACE2U;

        }

        return divider;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Object o = getItems().get(position);

        if (o instanceof Sezione) {
            SezioneItem.onBindViewHolder((SezioneItem.SezioneItemViewHolder) holder, (Sezione) o);
        }

    }

    @Override
    public void onClick(View view, int position) {
        Object object = getItems().get(position);

        if (object instanceof Sezione) {

            Sezione sezione = (Sezione) object;

            ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
            Drawable draw = thumb.getDrawable();
            BitmapDrawable bitmapDrawable = null;

            // bitmapDrawable is set only when the section has a non-empty thumb and the row's
            // ImageView currently holds a BitmapDrawable. The new drawable wraps that same Bitmap
            // using the view's resources.
            if (sezione.getThumb() != null && !sezione.getThumb().isEmpty() && draw != null && draw instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) draw).getBitmap();
                bitmapDrawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
            }

            String title = (sezione.getNome() != null) ? sezione.getNome() : "";
            String section = (sezione.getIdSezione() != null) ? sezione.getIdSezione() : "";
            String idTeam = (sezione.getIdTeam() != null) ? sezione.getIdTeam() : "";
            String tournament = (sezione.getTornei() != null) ? sezione.getTornei() : "";
            String channel = (sezione.getCanale() != null) ? sezione.getCanale() : "";
            String url = (sezione.getUrl() != null) ? sezione.getUrl() : "";

            // Clearing every Sezione before marking the tapped one leaves at most one section
            // flagged as selected.
            for (TCCData data : getItems()) {
                if (data instanceof Sezione) {
                    ((Sezione) data).isSelected(false);
                }
            }

            view.setSelected(true);
            sezione.isSelected(true);

            if (sectionListener != null)
                sectionListener.onSectionSelected(position, bitmapDrawable, title, section, idTeam, tournament, channel, url);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The default holder is kept for all non-section view types. Type 1 replaces it with a
        // SezioneItem holder, and only that holder gets this adapter as its click listener.
        TCCViewHolder holder = onCreateViewHolderDefault(inflater, parent, viewType);

        switch (viewType) {

            case 1:
                holder = SezioneItem.getViewHolder(inflater, parent);
                holder.setOnClickListener(this);
                break;
        }

        return holder;
    }

    public void setOnSectionSelectionListner(ListSectionsOnItemClick listener) {
        this.sectionListener = listener;
    }


    public ListSectionsAdapter(Context context) {
        super();
        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_news_default, null);
        context.getResources().getDimensionPixelSize(R.dimen.logo_section);

    }

    /**
     * Hands the items to the base adapter, then loads the default image.
     */
    public ListSectionsAdapter(Context context, List<TCCData> items) {
        super(items);
        initAdapter(context);
    }

    /**
     * When the default news drawable resolves, its bounds become a square of logo_section pixels
     * per side.
     */
    private void initAdapter(Context context) {

        Drawable draw = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_news_default, null);
        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.logo_section);

        if (draw != null) {
            draw.setBounds(0, 0, imageSize, imageSize);
        }
    }
}
