/*
 * Pairs two player entries, either of which may be null. copy refers to the same two Giocatore
 * objects instead of duplicating them.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

public class GiocatoreCoppia extends TCCData {

	public Giocatore giocatore1 = null;
	public Giocatore giocatore2 = null;

	public void clear() {
		giocatore1 = null;
		giocatore2 = null;
	}

	public GiocatoreCoppia copy() {
		GiocatoreCoppia giocatoreCoppia = new GiocatoreCoppia();
		giocatoreCoppia.giocatore1 = giocatore1;
		giocatoreCoppia.giocatore2 = giocatore2;
		return giocatoreCoppia;
	}

	public Giocatore getGiocatore1() {
		return giocatore1;
	}

	public Giocatore getGiocatore2() {
		return giocatore2;
	}

	public void setGiocatore1(Giocatore giocatore1) {
		this.giocatore1 = giocatore1;
	}

	public void setGiocatore2(Giocatore giocatore2) {
		this.giocatore2 = giocatore2;
	}

}
