/*
 * Renders a standings list by mapping team rows to view type 1, and position notes and penalty
 * notes to a shared view type 2. Any other item falls back to the base adapter's view types and
 * holders. Creation and binding both run the base adapter first and then override or add the
 * type-specific work.
 */
package com.tcc.android.common.tccdb;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.ClassificaPenalizzazione;
import com.tcc.android.common.tccdb.data.ClassificaPosizione;
import com.tcc.android.common.tccdb.data.ClassificaSquadra;
import com.tcc.android.common.tccdb.items.ClassificaItem;

import java.util.List;

public class ClassificaAdapter extends TCCRecyclerViewAdapter {
	public ClassificaAdapter() {
		super();
	}
	
	public ClassificaAdapter(List<TCCData> items) {
		super(items);
	}
	
	@Override
	public int getItemViewType(int position) {
		TCCData item = getItems().get(position);
		// Position and penalty entries both return 2, so they share the note view holder. The
		// casts in onBindViewHolder depend on this mapping.
		if(item instanceof ClassificaSquadra)
			return 1;
		if(item instanceof ClassificaPosizione)
			return 2;
		if(item instanceof ClassificaPenalizzazione)
			return 2;
		return super.getItemViewType(position);
	}
	
	@Override
	public int isDividerVisible(int position) {
		// No divider, except that the last row (never row 0) gets the bottom space.
		int res = TCCDividerItemDecoration.TYPE_NONE;
		// Only the last row gets the bottom space, and position 0 is excluded. A 5-item list gives
		// TYPE_SPACE2U only at position 4, and a 1-item list gets no divider at all.
		if(position > 0){			
			if(position + 1 == getItemCount()) {
				res = TCCDividerItemDecoration.TYPE_SPACE2U;
			}
		}
		return res;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TCCViewHolder viewHolder = null;
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// The base adapter's holder is created first, so separators and loading rows still get
		// one. Types 1 and 2 then replace it with their own holders.
		viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);

       	switch (viewType) {
			case 1: {
                viewHolder = ClassificaItem.getViewHolderSquadra(inflater, parent);
                break;
            }
			case 2: {
                viewHolder = ClassificaItem.getViewHolderNota(inflater, parent);
                break;
            }
		}

        return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The base bind runs for every row. The instanceof checks below then fill only the
		// standings-specific holders, casting to the holder type chosen for that item in
		// onCreateViewHolder.
		super.onBindViewHolder(viewHolder, position);

		TCCData data = getItems().get(position);
		if (data instanceof ClassificaSquadra)
			ClassificaItem.onBindViewWrapperSquadra((ClassificaItem.ClassificaItemViewHolderSquadra) viewHolder, (ClassificaSquadra) data);
		if (data instanceof ClassificaPosizione)
			ClassificaItem.onBindViewWrapperPosizione((ClassificaItem.ClassificaItemViewHolderNota) viewHolder, (ClassificaPosizione) data);
        if (data instanceof ClassificaPenalizzazione)
			ClassificaItem.onBindViewWrapperPenalizzazione((ClassificaItem.ClassificaItemViewHolderNota) viewHolder, (ClassificaPenalizzazione) data);
	}
}
