/*
 * Binds a LiveEvento to a separator-style row, with the description on the left and its HH:mm time
 * on the right.
 */
package com.tcc.android.common.live.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.live.data.LiveEvento;
import com.tcc.android.tmw.R;

public class LiveEventoItem
{
	public static final class LiveEventoItemItemViewHolder extends TCCViewHolder
	{
		// Layout elements
		public TextView left;
		public TextView right;

		public LiveEventoItemItemViewHolder(View view)
		{
			super(view);
			left = view.findViewById(R.id.left);
			right = view.findViewById(R.id.right);
		}
	}

	public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent)
	{
		// The common_separator_default layout must contain views with ids left and right for the
		// holder lookups.
		View view = inflater.inflate(R.layout.common_separator_default, parent, false);
		return new LiveEventoItemItemViewHolder(view);
	}

	/**
	 * The right label is made visible on every bind, but its text is set only when a date exists;
	 * with a null date it is not changed.
	 */
	public static void onBindViewHolder(LiveEventoItemItemViewHolder holder, LiveEvento item)
	{
		holder.left.setText(item.getDescrizione());
		holder.right.setVisibility(View.VISIBLE);

		if (item.getData() != null)
		{
			holder.right.setText(item.getOra());
		}
	}

}
