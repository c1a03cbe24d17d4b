/*
 * Binds a LiveModuloCoppia to a modulo_row view, with one TextView for each of its two strings.
 */
package com.tcc.android.common.live.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.live.data.LiveModuloCoppia;
import com.tcc.android.tmw.R;

public class Modulo2Item
{
	public static final class Modulo2ItemViewHolder extends TCCViewHolder
	{
		public final TextView modulo1;
		public final TextView modulo2;

		/**
		 * Constructor
		 */
		public Modulo2ItemViewHolder(View view)
		{
			super(view);
			modulo1 = view.findViewById(R.id.modulo1);
			modulo2 = view.findViewById(R.id.modulo2);
		}
	}

	/**
	 * Each call inflates a new row without attaching it to parent; the holder then keeps both view
	 * lookups.
	 */
	public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.modulo_row, parent, false);
		return new Modulo2ItemViewHolder(view);
	}

	/**
	 * A null value leaves its TextView unchanged, so a pair built as ("4-4-2", null) sets only
	 * modulo1.
	 */
	public static void onBindViewHolder(Modulo2ItemViewHolder holder, LiveModuloCoppia item)
	{
		if (item.getModulo1() != null)
		{
			holder.modulo1.setText(item.getModulo1());
		}

		if (item.getModulo2() != null)
		{
			holder.modulo2.setText(item.getModulo2());
		}
	}
}
