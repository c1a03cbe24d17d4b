/*
 * Creates and fills one commentary row. getViewHolder inflates cronaca_row and looks up its views
 * once in the holder. onBindViewHolder then fills those views from a LiveCronaca: it picks an icon
 * by type code, bolds the text of typed entries, and shows either the minute or the clock time
 * plus any added time.
 */
package com.tcc.android.common.live.items;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.live.data.LiveCronaca;
import com.tcc.android.tmw.R;

import java.util.Arrays;

public class LiveCronacaItem
{
	public static final class LiveCronacaViewHolder extends TCCViewHolder
	{
		// Layout elements
		public TextView ora;
		public TextView minuto;
		public TextView recupero;
		public ImageView thumb;
		public TextView testo;

		/**
		 * Constructor
		 */
		public LiveCronacaViewHolder(View view)
		{
			super(view);
			ora = view.findViewById(R.id.ora);
			minuto = view.findViewById(R.id.minuto);
			recupero = view.findViewById(R.id.recupero);
			thumb = view.findViewById(R.id.thumb);
			testo = view.findViewById(R.id.testo);
		}
	}

	public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.cronaca_row, parent, false);
		return new LiveCronacaViewHolder(view);
	}

	public static void onBindViewHolder(LiveCronacaViewHolder holder, LiveCronaca item)
	{
		// Only the eight listed type codes show an icon, and each one has a matching drawable
		// below; any other type, or null, hides it. Visibility is set on every bind, so a holder
		// bound again never keeps the previous row's state.
		if ((item.getType() != null) && Arrays.asList("1", "2", "4", "8", "16", "128", "513", "514").contains(item.getType())) holder.thumb.setVisibility(View.VISIBLE);
		else holder.thumb.setVisibility(View.GONE);

		// The checks are mutually exclusive, so at most one sets the image. For a hidden type the
		// image is not changed, only hidden.
		if ((item.getType() != null) && item.getType().equals("1")) holder.thumb.setImageResource(R.drawable.ic_live1);
		if ((item.getType() != null) && item.getType().equals("2")) holder.thumb.setImageResource(R.drawable.ic_live2);
		if ((item.getType() != null) && item.getType().equals("4")) holder.thumb.setImageResource(R.drawable.ic_live4);
		if ((item.getType() != null) && item.getType().equals("8")) holder.thumb.setImageResource(R.drawable.ic_live8);
		if ((item.getType() != null) && item.getType().equals("16")) holder.thumb.setImageResource(R.drawable.ic_live16);
		if ((item.getType() != null) && item.getType().equals("128")) holder.thumb.setImageResource(R.drawable.ic_live128);
		if ((item.getType() != null) && item.getType().equals("513")) holder.thumb.setImageResource(R.drawable.ic_live513);
		if ((item.getType() != null) && item.getType().equals("514")) holder.thumb.setImageResource(R.drawable.ic_live514);

		if (item.getTesto() != null)
		{
			holder.testo.setText(item.getTesto());

			// Any type other than "0" is shown in bold; a null type or "0" gives normal weight.
			if ((item.getType() != null) && !item.getType().equals("0"))
			{
				holder.testo.setTypeface(null, Typeface.BOLD);
			}
			else
			{
				holder.testo.setTypeface(null, Typeface.NORMAL);
			}
		}
		
		// The minute takes priority over the clock time: minuto "45" shows "45'" and clears ora.
		// getOra never returns null, so the else branch runs whenever minuto is null and shows ""
		// if no time is set.
		if (item.getMinuto() != null)
		{
			holder.minuto.setText(item.getMinuto() + "'");
			holder.ora.setText("");
		}
		else if (item.getOra() != null)
		{
			holder.minuto.setText("");
			holder.ora.setText(item.getOra());
		}
		
		// Added time "3" shows as "+3"; null or "" clears the label.
		if (item.getRecupero() != null && !item.getRecupero().equals(""))
		{
			holder.recupero.setText("+" + item.getRecupero());
		}
		else
		{
			holder.recupero.setText("");
		}
	}

}
