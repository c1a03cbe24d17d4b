/*
 * Adapter for a list of matches grouped under tournament headers. Partita rows are view type 1 and
 * Torneo rows type 2, each with its own holder and binder, and any other row goes to the base
 * adapter. Only match holders listen for clicks. A click opens the live screen when the match has
 * at least one live entry. The spacing above each row depends on the item before it.
 */
package com.tcc.android.common.tccdb;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.common.tccdb.items.PartitaItem;
import com.tcc.android.common.tccdb.items.TorneoItem;

import java.util.List;

public class PartiteAdapter extends TCCRecyclerViewAdapter implements TCCViewHolder.TCCViewHolderOnItemClick {

    public PartiteAdapter() {
    }

    public PartiteAdapter(List<TCCData> items) {
        super(items);
    }

    @Override
    public void onClick(View view, int position) {
        TCCData item = getItems().get(position);
        if(item instanceof Partita) {
            Partita partita = (Partita) item;

            // Multilive
            List<LiveInfo> multilive = partita.getMultilive();
            // Only the first live entry is used, and a match with an empty list ignores the click.
            // LiveActivity gets that entry's id and the match title.
            if(multilive.size() > 0) {
                LiveInfo live = multilive.get(0);

                Intent intent = new Intent(view.getContext(), LiveActivity.class);
                intent.putExtra("idlive", live.getId());
                intent.putExtra("title", partita.getTitle());
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        TCCData item = getItems().get(position);
        if(item instanceof Partita) {
            return 1;

        } else if(item instanceof Torneo) {
            return 2;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int isDividerVisible(int position) {
        // Row 0 has nothing above it, so it gets no divider. Every other row checks the item just
        // before it: a Partita at 4 followed by a Torneo at 5 gives row 5 TYPE_SPACE2.
        if(position > 0) {
            TCCData firstItem = getItem(position - 1);
            TCCData secondItem = getItem(position);

            if(firstItem instanceof Partita && secondItem instanceof Torneo) {
                // A double space before a tournament header that follows a match, a padded line
                // before a subhead that follows one, otherwise none.
                return TCCDividerItemDecoration.TYPE_SPACE2;
            } else if(firstItem instanceof Partita && secondItem instanceof SeparatorSubhead) {
                return TCCDividerItemDecoration.TYPE_LINE3;
            }
        }

        return TCCDividerItemDecoration.TYPE_NONE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TCCData item = getItems().get(position);
        if(item instanceof Partita) {
            // This uses the same instanceof checks as getItemViewType, so a Partita row is bound
            // to the holder created for type 1 and the cast holds.
            PartitaItem.onBindViewHolderNormal((PartitaItem.PartitaItemViewHolderNormal) holder, (Partita) item);

        } else if(item instanceof Torneo) {
            TorneoItem.onBindViewHolderLight((TorneoItem.TorneoItemViewHolderLight) holder, (Torneo) item);

        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TCCViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1: // Partite
                viewHolder = PartitaItem.getViewHolderNormal(inflater, parent);
                // The adapter handles match clicks itself and gets back the position to look up in
                // onClick.
                viewHolder.setOnClickListener(this);
                break;

            case 2: // Tornei
                viewHolder = TorneoItem.getViewHolderLight(inflater, parent);
                break;

            default:
                viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);
                break;
        }

        return viewHolder;
    }
}
