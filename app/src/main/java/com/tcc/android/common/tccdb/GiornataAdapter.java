/*
 * Lists a matchday's matches (view type 1) and documents (view type 2), separated by subheads. The
 * adapter itself is the click listener for both kinds of row. A match click opens live coverage
 * when the match has any. A document click hands its URL to the system ACTION_VIEW handler.
 */
package com.tcc.android.common.tccdb;

import android.content.Intent;
import android.net.Uri;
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
import com.tcc.android.common.tccdb.data.Documento;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.items.DocumentoItem;
import com.tcc.android.common.tccdb.items.PartitaItem;

import java.util.List;

public class GiornataAdapter extends TCCRecyclerViewAdapter implements TCCViewHolder.TCCViewHolderOnItemClick {
	public GiornataAdapter() {
		super();
	}
	
	public GiornataAdapter(List<TCCData> items) {
		super(items);
	}
	
	@Override
	public int getItemViewType(int position) {
		TCCData item = getItems().get(position);
		// Items that are neither matches nor documents, such as subheads, use the base adapter's
		// view type.
		if(item instanceof Partita)
			return 1;
		if(item instanceof Documento)
			return 2;
		return super.getItemViewType(position);
	}
	
	@Override
	public int isDividerVisible(int position) {
		int res = TCCDividerItemDecoration.TYPE_NONE;
		if(position > 0){
			// TYPE_LINE3 marks the line between the last match of a date and the next date header.
			TCCData prev = getItem(position-1);
			// For example, with items [Sub, P, P, Sub, P, Sub, Doc], positions 3 and 5 get
			// TYPE_LINE3 and position 6 gets TYPE_SPACE2U.
			TCCData current = getItem(position);
			if(prev instanceof Partita && current instanceof SeparatorSubhead)
				res = TCCDividerItemDecoration.TYPE_LINE3;
			// The last row's TYPE_SPACE2U overrides TYPE_LINE3, so a trailing header still ends with
			// the closing space.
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

		// The base holder covers subheads and loading rows, and cases 1 and 2 replace it.
		viewHolder = onCreateViewHolderDefault(inflater, parent, viewType);

		switch (viewType) {
			case 1: {
				viewHolder = PartitaItem.getViewHolderNormal(inflater, parent);
				// Registering the adapter as the listener routes taps to onClick with the row's
				// position.
				viewHolder.setOnClickListener(this);
                break;
            }
			case 2: {
                viewHolder = DocumentoItem.getViewHolder(inflater, parent);
				viewHolder.setOnClickListener(this);
            break;
            }
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);

		TCCData data = getItems().get(position);
		if (data instanceof Partita)
			PartitaItem.onBindViewHolderNormal((PartitaItem.PartitaItemViewHolderNormal) viewHolder, (Partita) data);
		if (data instanceof Documento)
			DocumentoItem.onBindViewHolder((DocumentoItem.DocumentoItemViewHolder) viewHolder, (Documento) data);
	}

	@Override
	public void onClick(View view, int position) {

		// The tapped position is looked up in the current item list. Rows of other types fall
		// through both checks and do nothing.
		TCCData data = getItems().get(position);
		if (data instanceof Partita) {
			Partita partita = (Partita) data;
			List<LiveInfo> ml = partita.getMultilive();
			// A match with no live entries does nothing. Only the first entry is opened, and
			// LiveActivity receives its id with the match title.
			if (ml.size() > 0) {
				LiveInfo liveInfo = ml.get(0);
				Intent intent = new Intent(view.getContext(), LiveActivity.class);
				intent.putExtra("idlive", liveInfo.getId());
				intent.putExtra("title", partita.getTitle());
				view.getContext().startActivity(intent);
			}
		}
		if (data instanceof Documento) {
			Documento documento = (Documento) data;
			// A document without a URL does nothing. Otherwise its URL is parsed into a Uri and
			// opened with ACTION_VIEW.
			if (documento.getUrl() != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(documento.getUrl()));
				view.getContext().startActivity(intent);
			}
		}
	}
}
