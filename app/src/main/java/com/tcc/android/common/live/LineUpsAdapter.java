/*
 * Adapts a mixed list of TCCData into RecyclerView rows for Partita, SeparatorMini,
 * GiocatoreCoppia and LiveModuloCoppia items. getItemViewType maps each data class to a number,
 * onCreateViewHolder builds the matching holder for that number, and onBindViewHolder casts the
 * holder back by data class, so these three methods must stay in step. Anything else, banners
 * included, falls through to the TCCRecyclerViewAdapter base. isDividerVisible picks a divider
 * type for each row from that row and the one above it.
 */
package com.tcc.android.common.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.banner.items.BannerDefaultItem;
import com.tcc.android.common.data.SeparatorMini;
import com.tcc.android.common.data.SeparatorMiniItem;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveModuloCoppia;
import com.tcc.android.common.live.items.LiveItem;
import com.tcc.android.common.live.items.Modulo2Item;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.items.GiocatoreCoppiaItem;

import java.util.List;

public class LineUpsAdapter extends TCCRecyclerViewAdapter {
    public LineUpsAdapter(List<TCCData> items) {

        super(items);
    }

    @Override
    public int getItemViewType( int position ) {
        TCCData wrapper = getItems().get( position );
        // These numbers must match the cases in onCreateViewHolder: 1 GiocatoreCoppia, 2 Partita,
        // 3 SeparatorMini, 4 LiveModuloCoppia.
        if( wrapper instanceof Partita ) return 2;
        if( wrapper instanceof SeparatorMini) return 3;
        if( wrapper instanceof GiocatoreCoppia) return 1;
        if(wrapper instanceof LiveModuloCoppia ) return 4;
        // Other classes get the base class's type, which onCreateViewHolder handles under
        // TYPE_BANNER or in its default case.
        return super.getItemViewType( position );
    }

    @Override
    public int isDividerVisible(int position) {
        // Row 0 keeps TYPE_NONE, since both checks below need a previous row.
        int ris = TCCDividerItemDecoration.TYPE_NONE;

        if (position > 0) {

            TCCData prevWrapper = getItem( position - 1 );
            TCCData currWrapper = getItem( position );

            if (prevWrapper instanceof GiocatoreCoppia &&
                    currWrapper instanceof SeparatorSubhead) {
                // TYPE_LINE3 marks a subhead that directly follows a player pair.
                ris = TCCDividerItemDecoration.TYPE_LINE3;
            }

            // Se sono ad ultima riga mostro
            if (position + 1 == getItemCount()) {
                // The last row always gets TYPE_SPACE2U, overriding the value set above.
                ris = TCCDividerItemDecoration.TYPE_SPACE2U;
            }

        }
        // Example with 5 rows: row 4 returns TYPE_SPACE2U; row 2, a SeparatorSubhead after a
        // GiocatoreCoppia, returns TYPE_LINE3; every other row returns TYPE_NONE.
        return ris;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {

        // The holder was created for this position's view type, so each cast below matches the
        // data class that was checked.
        TCCData data = getItems().get( position );

        if( data instanceof Partita) {
            LiveItem.onBindViewHolder( (LiveItem.LiveItemViewHolder)holder, ( Partita )data );
        }
        else if( data instanceof SeparatorMini) {
            SeparatorMiniItem.onBindViewHolder( (SeparatorMiniItem.SeparatorMiniItemViewHolder)holder, ( SeparatorMini )data );
        }
        else if( data instanceof GiocatoreCoppia) {
            GiocatoreCoppiaItem.onBindViewHolder( (GiocatoreCoppiaItem.Player2ItemViewHolder)holder, ( GiocatoreCoppia )data );
        }
        else if( data instanceof LiveModuloCoppia ) {
            Modulo2Item.onBindViewHolder((Modulo2Item.Modulo2ItemViewHolder)holder, ( LiveModuloCoppia )data);
        }
        else super.onBindViewHolder( holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 4: {
                return Modulo2Item.getViewHolder( inflater, parent );
            }
            case 2: {
                return LiveItem.getViewHolder( inflater, parent );
            }
            case 3: {
                return SeparatorMiniItem.getViewHolder( inflater, parent );
            }
            case 1:
                return GiocatoreCoppiaItem.getViewHolder( inflater, parent );
            // The banner type is not returned by getItemViewType here, so it comes from the base
            // class.
            case TYPE_BANNER:
                return BannerDefaultItem.getViewHolderPadding( inflater, parent );
            default: {
                // View types not handled here are built by the base class helper.
                return onCreateViewHolderDefault( inflater, parent, viewType );
            }
        }
    }

}
