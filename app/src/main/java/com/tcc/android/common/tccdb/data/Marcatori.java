/*
 * Holds the scorers' ranking as a list of Marcatore, filled by addMarcatore. copy returns a new
 * holder over the same list.
 */
package com.tcc.android.common.tccdb.data;

import java.util.ArrayList;
import java.util.List;

/**
 * La classifica cannonieri di un torneo
 */
public class Marcatori {

	/**
	 * Lista dei marcatori in classifica
	 */
	public List<Marcatore> marcatori = new ArrayList<Marcatore>();
	
	/**
	 * Swaps in a new list, so holders copied earlier keep the old entries.
	 */
	public void clear() {
		marcatori = new ArrayList<Marcatore>();
	}

	public Marcatori copy() {
		Marcatori ret = new Marcatori();
		ret.marcatori = this.marcatori;
		return ret;
	}	
	
	public void addMarcatore(Marcatore marcatore) {
		this.marcatori.add(marcatore);
	}

	public List<Marcatore> getMarcatori() {
		return marcatori;
	}

	public void setMarcatori(List<Marcatore> marcatori) {
		this.marcatori = marcatori;
	}
}
