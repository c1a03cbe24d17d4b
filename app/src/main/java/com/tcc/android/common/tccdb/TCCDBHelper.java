package com.tcc.android.common.tccdb;

import android.content.Context;

import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.tmw.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Static helpers for formatting match dates and building the two-column lineup list shown in match
 * details.
 */
public class TCCDBHelper {


	/**
	 * Wraps formatRelativeDay so any failure (null date or context, bad locale) yields an empty
	 * string instead of propagating.
	 */
	public static String DayFormat(Date date, Context context) {
		try {
			return formatRelativeDay(date, context);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Mostra la data del giorno relativo al giorno corrente. 
	 * Se la data è oggi verrà mostrata la scritta Oggi 
	 * Se la data è ieri verrà mostrata la scritta Ieri
	 * negli altri casi verrà mostrato il giorno, il numero del giorno il nome del mese e l'anno.
	 * Esempio: Ieri, Mar 25 Novembre 2014
	 *
	 * @param d
	 *            La data della quale si vuole calcolare la sua data relativa
	 * @return La data relativa
	 */
	public static String formatRelativeDay(Date d, Context context) {
		Calendar entryTime = Calendar.getInstance();
		entryTime.setTime(d);
		Calendar currentTime = Calendar.getInstance();
		Calendar yesterdayTime = Calendar.getInstance();
		// Yesterday is computed by calendar arithmetic, so it crosses month and year boundaries
		// correctly, e.g. 1 January compares against 31 December of the previous year.
		yesterdayTime.add(Calendar.DATE, -1);
	
		// Both year and day-of-year must match; day-of-year alone would treat the same date in
		// another year as today.
		if ( entryTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR) && entryTime.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR)) {
		    return context.getString(R.string.i18n_tccdb_today);
		} else if (entryTime.get(Calendar.YEAR) == yesterdayTime.get(Calendar.YEAR) && entryTime.get(Calendar.DAY_OF_YEAR) == yesterdayTime.get(Calendar.DAY_OF_YEAR)) {
			return context.getString(R.string.i18n_tccdb_yesterday);
		} else {
			// Formatting uses the device locale, so day and month names follow the user's
			// language.
			return new SimpleDateFormat("E dd MMMM yyyy", Locale.getDefault()).format(d);
		}
	}

	public static List<TCCData> getFormazioneItems(List<Giocatore> formazione1,
			List<Giocatore> formazione2) {
		return getFormazioneItems(formazione1, formazione2, null);
	}

	/**
	 * Pairs players from both lineups by position into one row each, tagging live events; liveInfo
	 * may be null, in which case no tags are added.
	 */
	public static List<TCCData> getFormazioneItems(List<Giocatore> formazione1,
			List<Giocatore> formazione2, LiveInfo liveInfo) {

		// Live Info
		List<String> marcatori = liveInfo != null ? liveInfo.getMarcatori()
				: null;
		List<String> autoGol = liveInfo != null ? liveInfo.getAutogol() : null;
		List<String> ammoniti = liveInfo != null ? liveInfo.getAmmoniti()
				: null;
		List<String> espulsi = liveInfo != null ? liveInfo.getEspulsi() : null;
		List<String> subsIn = liveInfo != null ? liveInfo.getCambi() : null;

		List<TCCData> items = new ArrayList<TCCData>();
		TreeMap<Integer, GiocatoreCoppia> coppie = new TreeMap<Integer, GiocatoreCoppia>();
		for (Giocatore g : formazione1) {
			GiocatoreCoppia gio = new GiocatoreCoppia();
			// Tags are reset first because the same Giocatore objects may be reused across
			// refreshes; without this, events would accumulate.
			g.setTypes(null);

			// Sostituisce un giocatore con un altro
			if (subsIn != null && subsIn.contains(g.getIdGiocatore())) {
				// The loop adds one tag per occurrence, so a player listed twice (e.g. two goals)
				// gets the type added twice.
				for (String s : subsIn) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(16);
					}
				}
			}

			// Giocatore preso un cartellino giallo
			if (ammoniti != null && ammoniti.contains(g.getIdGiocatore())) {
				for (String s : ammoniti) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(4);
					}
				}
			}

			// Giocatore preso un cartellino rosso
			if (espulsi != null && espulsi.contains(g.getIdGiocatore())) {
				for (String s : espulsi) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(8);
					}
				}
			}

			// Marcatore
			if (marcatori != null && marcatori.contains(g.getIdGiocatore())) {
				for (String s : marcatori) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(1);
					}
				}
			}
			// AutoGol
			if (autoGol != null && autoGol.contains(g.getIdGiocatore())) {
				for (String s : autoGol) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(2);
					}
				}
			}
			gio.setGiocatore1(g);
			// A later player with the same position in formazione1 replaces the earlier one in the
			// map.
			coppie.put(g.getPosizione(), gio);
		}

		for (Giocatore g : formazione2) {
			GiocatoreCoppia gio;

			// Reuses the row already created for this position by the first lineup, so both
			// players share one row; positions only present in formazione2 get a fresh row with no
			// first player.
			if (coppie.get(g.getPosizione()) != null) {
				gio = coppie.get(g.getPosizione());
			} else {
				gio = new GiocatoreCoppia();
			}
			g.setTypes(null);
			// AutoGol
			if (autoGol != null && autoGol.contains(g.getIdGiocatore())) {
				for (String s : autoGol) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(2);
					}
				}
			}

			// Marcatore
			if (marcatori != null && marcatori.contains(g.getIdGiocatore())) {
				for (String s : marcatori) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(1);
					}
				}
			}

			// Giocatore preso un cartellino rosso
			if (espulsi != null && espulsi.contains(g.getIdGiocatore())) {
				for (String s : espulsi) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(8);
					}
				}
			}

			// Giocatore preso un cartellino giallo
			if (ammoniti != null && ammoniti.contains(g.getIdGiocatore())) {
				for (String s : ammoniti) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(4);
					}
				}
			}

			// Sostituisce un giocatore con un altro
			if (subsIn != null && subsIn.contains(g.getIdGiocatore())) {
				for (String s : subsIn) {
					if (g.getIdGiocatore().equals(s)) {
						g.addType(16);
					}
				}
			}
			gio.setGiocatore2(g);
			coppie.put(g.getPosizione(), gio);
		}
		// Keys iterate in ascending order, so positions above 11 all come after the starters and
		// the separator is added only once, before the first of them.
		boolean panchinaAdded = false;
		for (int i : coppie.keySet()) {
			if (i > 11) {
				if (!panchinaAdded) {
					items.add(new SeparatorSubhead("PANCHINA"));
				}
				panchinaAdded = true;
			}
			items.add(coppie.get(i));
		}

		return items;

	}

}
