/*
 * A timed event with a description and an internal key. getOrderInfo turns its date into epoch
 * milliseconds for ordering, or 0 when no date is set. getOra formats the date as 24-hour HH:mm in
 * the default locale, or returns "".
 */
package com.tcc.android.common.live.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveEvento extends LiveItemOrdered
{
	public static final SimpleDateFormat formatoOra = new SimpleDateFormat("HH:mm", Locale.getDefault());

	// Content
	public Date data = null;
	public String descrizione = null;

	// Internals
	public String chiave = null;

	public void clear()
	{
		data = null;
		descrizione = null;
		chiave = null;
	}

	/**
	 * Shallow copy: the Date object is shared, so changing it through one instance also affects
	 * the other.
	 */
	public LiveEvento copy()
	{
		LiveEvento evento = new LiveEvento();
		evento.data = data;
		evento.descrizione = descrizione;
		evento.chiave = chiave;
		
		return evento;
	}

	public String getChiave()
	{
		return chiave;
	}

	public Date getData()
	{
		return data;
	}

	public String getDescrizione()
	{
		return descrizione;
	}

	public String getOra()
	{
		if (data != null) return formatoOra.format(data);
		return "";
	}

	@Override
	public Long getOrderInfo()
	{
		if (data != null) return Long.valueOf(data.getTime());
		return Long.valueOf(0L);
	}

	public void setChiave(String chiave)
	{
		this.chiave = chiave;
	}

	public void setData(Date data)
	{
		this.data = data;
	}

	public void setDescrizione(String descrizione)
	{
		this.descrizione = descrizione;
	}

}
