/*
 * Holds one match's live data: the Partita, a list of commentary entries and two player lists. The
 * player lists are built one at a time through addGiocatore1 and addGiocatore2, or replaced whole
 * by the setters. clear sets every field back to null, and copy returns a new object that points
 * at the same references.
 */
package com.tcc.android.common.live.data;

import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.Partita;

import java.util.ArrayList;
import java.util.List;

public class Live extends TCCData
{
	// Content
	public Partita partita = null;
	public List<LiveCronaca> cronaca = null;
	public List<Giocatore> formazione1 = null;
	public List<Giocatore> formazione2 = null;

	/**
	 * The list is created on the first add, so formazione1 stays null, not empty, until then.
	 */
	public void addGiocatore1(Giocatore giocatore)
	{
		if (formazione1 == null) formazione1 = new ArrayList<Giocatore>();
		formazione1.add(giocatore);
	}

	public void addGiocatore2(Giocatore giocatore)
	{
		if (formazione2 == null) formazione2 = new ArrayList<Giocatore>();
		formazione2.add(giocatore);
	}

	public List<LiveCronaca> getCronaca()
	{
		return cronaca;
	}

	public List<Giocatore> getFormazione1()
	{
		return formazione1;
	}

	public List<Giocatore> getFormazione2()
	{
		return formazione2;
	}

	public Partita getPartita()
	{
		return partita;
	}

	public void setCronaca(List<LiveCronaca> cronaca)
	{
		this.cronaca = cronaca;
	}

	public void setFormazione1(List<Giocatore> formazione1)
	{
		this.formazione1 = formazione1;
	}

	public void setFormazione2(List<Giocatore> formazione2)
	{
		this.formazione2 = formazione2;
	}

	public void setPartita(Partita partita)
	{
		this.partita = partita;
	}

	public void clear()
	{
		partita = null;
		cronaca = null;
		formazione1 = null;
		formazione2 = null;
	}

	/**
	 * Shallow copy: both instances share the Partita and the lists, so once a list exists, adding
	 * a player through either instance changes both.
	 */
	public Live copy()
	{
		Live live = new Live();
		
		live.partita = partita;
		live.cronaca = cronaca;
		live.formazione1 = formazione1;
		live.formazione2 = formazione2;
		
		return live;
	}

}
