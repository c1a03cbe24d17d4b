/*
 * Binds a live match row. PartitaItem's live binding is called first for the shared match fields.
 * This class then adds the tournament, minute, added time, period label and each team's scorer
 * lines, all taken from the first LiveInfo in the match's multilive list. The holder extends
 * PartitaItem's live holder, so the base view lookups run in super before the extra ones here.
 * Each optional label is hidden with GONE when its data is missing.
 */
package com.tcc.android.common.live.items;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.items.PartitaItem;
import com.tcc.android.tmw.R;

import java.util.Locale;

public class LiveItem
{
	public static final class LiveItemViewHolder extends PartitaItem.PartitaItemViewHolderLive
	{
		// Layout elements
		public TextView torneo;
		public TextView minuto;
		public TextView recupero;
		public TextView evento;
		public TextView squadra1Players;
		public TextView squadra2Players;

		/**
		 * Constructor
		 */
		public LiveItemViewHolder(View view)
		{
			super(view);
			torneo = view.findViewById(R.id.torneo);
			minuto = view.findViewById(R.id.minuto);
			recupero = view.findViewById(R.id.recupero);
			evento = view.findViewById(R.id.evento);
			squadra1Players = view.findViewById(R.id.squadra1_players);
			squadra2Players = view.findViewById(R.id.squadra2_players);
		}
	}

	public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.matches_row_normal, parent, false);
		return new LiveItemViewHolder(view);
	}

	public static void onBindViewHolder(LiveItemViewHolder holder, Partita partita)
	{
		PartitaItem.onBindViewHolderLive(holder, partita);
		// Expects at least one LiveInfo in the multilive list; an empty list throws.
		LiveInfo multi = partita.getMultilive().get(0);

		// Set on every bind without a null check.
		holder.torneo.setText(partita.getTorneo());

		if (multi.getMinuto() != null)
		{
			holder.minuto.setText(multi.getMinuto() + "'");
			holder.minuto.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.minuto.setVisibility(View.GONE);
		}

		if (((multi.getRecupero()) != null) && !multi.getRecupero().trim().equals(""))
		{
			holder.recupero.setText("+" + multi.getRecupero());
			holder.recupero.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.recupero.setVisibility(View.GONE);
		}

		// With a null tempo the label text is not changed. Otherwise the text is upper-cased in
		// the default locale, e.g. "2t" becomes "2T".
		if (multi.getTempo() != null) holder.evento.setText(multi.getTempo().toUpperCase(Locale.getDefault()));

		// Builds one multi-line CharSequence in which each scorer string is parsed as HTML and
		// entries are joined with newlines. For example, "<b>A</b> 10'" and "B 30'" give two lines
		// with A in bold. TextUtils.concat keeps the spans from Html.fromHtml, which plain string
		// concatenation would lose.
		if ((multi.getMarcatori1() != null) && (multi.getMarcatori1().size() > 0))
		{
			CharSequence players = "";

			for (String player : multi.getMarcatori1())
			{
				// Before the first append players is the empty String, so no newline comes before
				// the first entry.
				if (!players.equals("")) players = TextUtils.concat(players, "\n");
				players = TextUtils.concat(players, Html.fromHtml(player));
			}

			holder.squadra1Players.setText(players);
			holder.squadra1Players.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.squadra1Players.setVisibility(View.GONE);
		}

		// Same as the first team's block, written to squadra2Players.
		if ((multi.getMarcatori2() != null) && (multi.getMarcatori2().size() > 0))
		{
			CharSequence players = "";

			for (String player : multi.getMarcatori2())
			{
				if (!players.equals("")) players = TextUtils.concat(players, "\n");
				players = TextUtils.concat(players, Html.fromHtml(player));
			}

			holder.squadra2Players.setText(players);
			holder.squadra2Players.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.squadra2Players.setVisibility(View.GONE);
		}
	}

}
