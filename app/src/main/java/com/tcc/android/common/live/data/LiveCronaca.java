/*
 * One commentary entry of a live match: clock time, text, minute and added time as strings, a type
 * code, player and team identifiers and an optional photo. getOrderInfo turns the clock time into
 * epoch milliseconds, which serves as the LiveItemOrdered sort key. getOra renders the same time
 * as text. copy shares the Date and Photo references with the source.
 */
package com.tcc.android.common.live.data;

import com.tcc.android.common.media.data.Photo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveCronaca extends LiveItemOrdered
{
	/**
	 * A single formatter is shared by every instance and uses the device's default locale; "HH:mm"
	 * gives 24-hour time, e.g. 21:05.
	 */
	public static final SimpleDateFormat formatoOra = new SimpleDateFormat("HH:mm", Locale.getDefault());

	// Content
	public Date orario = null;
	public String testo = null;
	public String minuto = null;
	public String recupero = null;
	public String tipo = null;
	public String nomeGiocatore = null;
	public String idGiocatore = null;
	public String idSquadra = null;
	public Photo foto = null;

	public void clear()
	{
		orario = null;
		testo = null;
		minuto = null;
		recupero = null;
		tipo = null;
		nomeGiocatore = null;
		idGiocatore = null;
		idSquadra = null;
		foto = null;
	}

	public LiveCronaca copy()
	{
		LiveCronaca cronaca = new LiveCronaca();
		
		cronaca.orario = orario;
		cronaca.testo = testo;
		cronaca.minuto = minuto;
		cronaca.recupero = recupero;
		cronaca.tipo = tipo;
		cronaca.nomeGiocatore = nomeGiocatore;
		cronaca.idGiocatore = idGiocatore;
		cronaca.idSquadra = idSquadra;
		cronaca.foto = foto;
		
		return cronaca;
	}

	public Date getData()
	{
		return orario;
	}

	public String getIdGiocatore()
	{
		return idGiocatore;
	}

	public String getIdSquadra()
	{
		return idSquadra;
	}

	public String getMinuto()
	{
		return minuto;
	}

	public String getNomeGiocatore()
	{
		return nomeGiocatore;
	}

	/**
	 * Returns "" rather than null when no time is set, so this method never yields null.
	 */
	public String getOra()
	{
		if (orario != null) return formatoOra.format(orario);
		return "";
	}

	/**
	 * An entry without a time gets key 0, the base-class default, so in ascending order it sorts
	 * as if dated at the epoch.
	 */
	@Override
	public Long getOrderInfo()
	{
		if (orario != null) return Long.valueOf(orario.getTime());
		return Long.valueOf(0L);
	}

	public Photo getPhoto()
	{
		return foto;
	}

	public String getRecupero()
	{
		return recupero;
	}

	public String getTesto()
	{
		return testo;
	}

	public String getType()
	{
		return tipo;
	}

	/**
	 * Despite the parameter name, this sets orario, the value that getData, getOra and
	 * getOrderInfo all read.
	 */
	public void setData(Date giorno)
	{
		this.orario = giorno;
	}

	public void setIdGiocatore(String idGiocatore)
	{
		this.idGiocatore = idGiocatore;
	}

	public void setIdSquadra(String idSquadra)
	{
		this.idSquadra = idSquadra;
	}

	public void setMinuto(String minuto)
	{
		this.minuto = minuto;
	}

	public void setNomeGiocatore(String nomeGiocatore)
	{
		this.nomeGiocatore = nomeGiocatore;
	}

	public void setPhoto(Photo foto)
	{
		this.foto = foto;
	}

	public void setRecupero(String recupero)
	{
		this.recupero = recupero;
	}

	public void setTesto(String testo)
	{
		this.testo = testo;
	}

	public void setType(String tipo)
	{
		this.tipo = tipo;
	}

}
