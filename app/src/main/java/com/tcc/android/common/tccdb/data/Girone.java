package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Girone extends TCCData {

	/**
	 * Identificativo del torneo cui appartiene il girone
	 */
	public String torneoId;
	
	/**
	 * Nome del torneo cui appartiene il girone
	 */
	public String torneoNome;
	
	/**
	 * Nome della stagione in cui si svolge il torneo
	 */
	public String torneoStagione;
	
	/**
	 * Identificativo del girone
	 */
	public String idGirone;
	
	/**
	 * Nome del girone
	 */
	public String nome;
	
	/**
	 * Codice del girone
	 */
	public String codice;
	
	/**
	 * Fase in cui si svolge il girone
	 */
	public String fase;
	
	/**
	 * URL della foto associata al girone
	 */
	public String thumb;	
	
	/**
	 * Flag di girone archiviato
	 */
	public boolean archivio;
	
	/**
	 * Flag SD del girone
	 */
	public int flagSD = 0;
	
	/**
	 * Flag AR del girone
	 */
	public int flagAR = 0;

	/**
	 * Lista delle squadre partecipanti al girone. Può essere impostata anche
	 * da una stringa di valori separati da virgola
	 */
	public List<String> squadre = new ArrayList<String>();
	
	/**
	 * Numero delle giornate totali previste per il girone
	 */
	public int numGiornateTotale = 0;
	
	/**
	 * Numero delle giornate ad oggi disputate nel girone
	 */
	public int numGiornateGiocate = 0;
	
	/**
	 * Se gt 0, il girone prevede la possibilità di visualizzare la classifica
	 */
	public int flagClassifica = 0;
	
	/**
	 * Lista delle giornate disputate in questo girone
	 */
	public List<Giornata> giornate = new ArrayList<Giornata>();
	
	/**
	 * Le squadre vincitrici del girone
	 */
	public List<String> vincitori = new ArrayList<String>();

	/**
	 * La classifica del girone
	 */
	public Classifica classifica;
	
	/**
	 * Assigns new lists rather than emptying the old ones, so references held elsewhere keep their
	 * content.
	 */
	public void clear() {
		torneoId = null;
		torneoNome = null;
		torneoStagione = null;
		idGirone = null;
		nome = null;
		codice = null;
		fase = null;
		thumb = null;
		archivio = false;
		flagSD = 0;
		flagAR = 0;
		numGiornateTotale = 0;
		numGiornateGiocate = 0;
		flagClassifica = 0;
		classifica = null;		
		giornate = new ArrayList<Giornata>();
		squadre = new ArrayList<String>();
		vincitori = new ArrayList<String>();
	}

	/**
	 * Shallow copy: giornate, squadre, vincitori and classifica are shared with the original, not
	 * duplicated.
	 */
	public Girone copy() {
		Girone ret = new Girone();
		
		ret.torneoId = this.torneoId;
		ret.torneoNome = this.torneoNome;
		ret.torneoStagione = this.torneoStagione;
		ret.idGirone = this.idGirone;
		ret.nome = this.nome;
		ret.codice = this.codice;
		ret.fase = this.fase;
		ret.thumb = this.thumb;
		ret.archivio = this.archivio;
		ret.flagSD = this.flagSD;
		ret.flagAR = this.flagAR;
		ret.numGiornateTotale = this.numGiornateTotale;
		ret.numGiornateGiocate = this.numGiornateGiocate;
		ret.flagClassifica = this.flagClassifica;
		ret.classifica = this.classifica;
		ret.giornate = this.giornate;
		ret.squadre = this.squadre;
		ret.vincitori = this.vincitori;
		
		return ret;
	}	
	
	public void addGiornata(Giornata giornata) {
		this.giornate.add(giornata);
	}
	
	public void addVincitore(String vincitore) {
		this.vincitori.add(vincitore);	
	}
	
	public Classifica getClassifica() {
		return classifica;
	}
	
	public String getCodice() {
		return codice;
	}
	
	public String getFase() {
		return fase;
	}

	public int getFlagAR() {
		return flagAR;
	}

	public int getFlagClassifica() {
		return flagClassifica;
	}

	public int getFlagSD() {
		return flagSD;
	}

	public List<Giornata> getGiornate() {
		return giornate;
	}

	public String getIdGirone() {
		return idGirone;
	}

	public String getNome() {
		return nome;
	}

	public int getNumGiornateGiocate() {
		return numGiornateGiocate;
	}

	public int getNumGiornateTotale() {
		return numGiornateTotale;
	}

	public List<String> getSquadre() {
		return squadre;
	}
	
	public String getThumb() {
		return thumb;
	}

	public String getTorneoId() {
		return torneoId;
	}
	
	public String getTorneoNome() {
		return torneoNome;
	}
	
	public String getTorneoStagione() {
		return torneoStagione;
	}
	
	public List<String> getVincitori() {
		return vincitori;
	}

	/**
	 * Joins winners with ", " and drops the trailing separator, e.g. ["X","Y"] gives "X, Y"; no
	 * winners gives "".
	 */
	public String getVincitoriList() {
		String vincitori = "";
		for (String vincitore : this.vincitori) {
			vincitori += vincitore + ", ";
		}
		if (vincitori.length()>0) {
			vincitori = vincitori.substring(0, vincitori.length()-2);
		}
		return vincitori; 
	}
	
	public boolean isArchivio() {
		return archivio;
	}
	
	/**
	 * Setter despite its name; it assigns the archived flag.
	 */
	public void isArchivio(boolean archivio) {
		this.archivio = archivio;
	}

	public void setClassifica(Classifica classifica) {
		this.classifica = classifica;
	}

	/**
	 * String setters trim their argument and throw on null.
	 */
	public void setCodice(String codice) {
		this.codice = codice.trim();
	}

	public void setFase(String fase) {
		this.fase = fase.trim();
	}

	public void setFlagAR(int flagAR) {
		this.flagAR = flagAR;
	}

	public void setFlagClassifica(int flagClassifica) {
		this.flagClassifica = flagClassifica;
	}

	public void setFlagSD(int flagSD) {
		this.flagSD = flagSD;
	}
	
	public void setGiornate(List<Giornata> giornate) {
		this.giornate = giornate;
	}

	public void setIdGirone(String idGirone) {
		this.idGirone = idGirone.trim();
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}

	public void setNumGiornateGiocate(int numGiornateGiocate) {
		this.numGiornateGiocate = numGiornateGiocate;
	}

	public void setNumGiornateTotale(int numGiornateTotale) {
		this.numGiornateTotale = numGiornateTotale;
	}

	public void setSquadre(List<String> squadre) {
		this.squadre = squadre;
	}
	
	/**
	 * Arrays.asList returns a fixed-size list, so later add or remove on squadre throws; items are
	 * not trimmed, so "A, B" gives "A" and " B". An empty string yields one empty entry.
	 */
	public void setSquadre(String sq) {
		this.squadre = Arrays.asList(sq.split(","));
	}

	public void setThumb(String thumb) {
		this.thumb = thumb.trim();
	}

	public void setTorneoId(String torneoId) {
		this.torneoId = torneoId.trim();
	}
	
	public void setTorneoNome(String nomeTorneo) {
		this.torneoNome = nomeTorneo.trim();
	}
	
	public void setTorneoStagione(String stagione) {
		this.torneoStagione = stagione.trim();
	}
}
