package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

/**
 * Bean che rappresenta un singolo marcatore
 */
public class Marcatore extends TCCData { 
	
	/**
	 * Flag first del marcatore (vale true di default)
	 */
	public boolean first = true; 

	/**
	 * Soggetto a cui si riferisce il marcatore
	 */
	public String soggetto;
	
	/**
	 * Nome della squadra in cui gioca
	 */
	public String squadra;
	
	/**
	 * Thumb associato al marcatore
	 */
	public String thumb;
	
	/**
	 * Numero di gol a segno
	 */
	public String gol;
	
	/**
	 * Numero della maglietta
	 */
	public String maglietta;
	
	/**
	 * Posizione del giocatore
	 */
	public String posizione;
	
	/**
	 * Restores first to true, matching its field default, not false.
	 */
	public void clear() {  
		gol = null;
		posizione = null;
		soggetto = null;  
		squadra = null; 
		thumb = null;
		maglietta = null;
		first = true;
	}

	/**
	 * Field-by-field copy; all fields are immutable Strings or a boolean, so the copy is
	 * independent.
	 */
	public Marcatore copy() {
		Marcatore ret = new Marcatore();

		ret.gol = this.gol;
		ret.posizione = this.posizione;
		ret.soggetto = this.soggetto;
		ret.squadra = this.squadra;
		ret.thumb = this.thumb;
		ret.maglietta = this.maglietta;
		ret.first = this.first;
		
		return ret;
	}
	
	public String getGol() {  
		return gol;  
	}  

	public String getMaglietta() {
		return maglietta;
	}
	
	public String getPosizione() {
		return posizione;
	}
	public String getSoggetto() {  
		return soggetto;
	}

	public String getSquadra() {  
		return squadra;  
	}
	
	public String getThumb() {
		return thumb;
	}

	public boolean isFirst() {  
		return first;  
	}
	
	public void setFirst(boolean first) {  
		this.first = first;  
	}
	
	/**
	 * Trimming setters throw on null; gol is kept as text, not parsed.
	 */
	public void setGol(String gol) {  
		this.gol = gol.trim();
	}

	public void setMaglietta(String maglietta) {
		this.maglietta = maglietta.trim();
	}

	public void setPosizione(String posizione) {
		this.posizione = posizione.trim();
	}

	public void setSoggetto(String soggetto) {  
		this.soggetto = soggetto.trim();
	}

	/**
	 * Sets squadra; the method name is spelled as it stands and callers must use it.
	 */
	public void setSqudra(String squadra) {  
		this.squadra = squadra.trim();
	}

	public void setThumb(String thumb) {
		this.thumb = thumb.trim();
	}
}
