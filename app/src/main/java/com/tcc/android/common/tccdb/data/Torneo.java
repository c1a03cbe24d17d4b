package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean che rappresenta un torneo
 */
public class Torneo extends TCCData {

	/**
	 * Identificativo univoco del torneo
	 */
	public String idTorneo;
	
	/**
	 * Identificativo della competizione
	 */
	public String idCompetizione;
	
	/**
	 * Nome del torneo
	 */
	public String nome;
	
	/**
	 * Colore per evidenziare a video il torneo
	 */
	public String colore;
	
	/**
	 * Descrizione della stagione calcistica entro la quale si sviluppa il torneo
	 */
	public String stagione;
	
	/**
	 * URL della foto per il thumb del torneo
	 */
	public String thumb;
	
	/**
	 * Flag che indica se il torneo è archiviato
	 */
	public boolean archivio;	
	
	/**
	 * Numero totale dei gironi in calendario nel torneo
	 */
	public int numGironi = 0;
	
	/**
	 * Numero totale dei gruppi usati per raggruppare calendari
	 */
	public int numGruppi = 0;
	
	/**
	 * Flag che indica se esistono gruppi con tendenza a qualificare squadre
	 */
	public boolean flagQualificazioni = false;
	
	/**
	 * Lista di gruppi attivati per questo torneo
	 */
	public List<Gruppo> gruppi = new ArrayList<Gruppo>();

	/**
	 * Le squadre vincitrici del torneo
	 */
	public List<String> vincitori = new ArrayList<String>();

	/**
	 * Lists are replaced, not emptied, so lists handed out earlier keep their content.
	 */
	public void clear() {
		idTorneo = null;
		idCompetizione = null;
		nome = null;
		colore = null;
		stagione = null;
		thumb = null;
		archivio = false;
		numGironi = 0;
		numGruppi = 0;
		gruppi = new ArrayList<Gruppo>();  
		vincitori = new ArrayList<String>();  
		flagQualificazioni = false;
	}

	/**
	 * Shallow copy: gruppi and vincitori lists are shared with the original.
	 */
	public Torneo copy() {
		Torneo ret = new Torneo();
		
		ret.idTorneo = this.idTorneo;
		ret.idCompetizione = this.idCompetizione;
		ret.nome = this.nome;
		ret.colore = this.colore;
		ret.stagione = this.stagione;
		ret.thumb = this.thumb;
		ret.archivio = this.archivio;
		ret.numGironi = this.numGironi;
		ret.numGruppi = this.numGruppi;
		ret.gruppi = this.gruppi;
		ret.vincitori = this.vincitori;
		ret.flagQualificazioni = this.flagQualificazioni;

		return ret;
	}
	
	public void addGruppo(Gruppo gruppo) {
		this.gruppi.add(gruppo);
	}

	public void addVincitore(String vincitore) {
		this.vincitori.add(vincitore);	
	}
	
	public String getColore() {
		return colore;
	}

	public boolean getFlagQualificazioni() {
		return flagQualificazioni;
	}
	
	public List<Gruppo> getGruppi() {
		return gruppi;
	}

	public String getIdCompetizione() {
		return idCompetizione;
	}

	public String getIdTorneo() {
		return idTorneo;
	}

	public String getNome() {
		return nome;
	}

	public int getNumGironi() {
		return numGironi;
	}
	
	public int getNumGruppi() {
		return numGruppi;
	}
	
	public String getStagione() {
		return stagione;
	}

	public String getThumb() {
		return thumb;
	}
	
	public List<String> getVincitori() {
		return vincitori;
	}

	/**
	 * Joins winners with ", ", e.g. ["X","Y"] gives "X, Y"; empty list gives "".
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

	/**
	 * numGironi is only counted here, not derived from gruppi, so it stays in step only if callers
	 * increment it per girone.
	 */
	public void incNumGironi() {
		this.numGironi++;
	}
	
	public boolean isArchivio() {
		return archivio;
	}
	
	/**
	 * Only the exact string "1" means archived; any other value clears the flag and null throws.
	 */
	public void setArchivio(String archivio) { 
		this.archivio = archivio.equals("1");
	}
	
	public void setColore(String colore) {
		this.colore = colore.trim();
	}

	public void setFlagQualificazioni(boolean flagQualificazioni) {
		this.flagQualificazioni = flagQualificazioni;
	}
	
	public void setGruppi(List<Gruppo> gruppi) {
		this.gruppi = gruppi;
	}

	public void setIdCompetizione(String idCompetizione) {
		this.idCompetizione = idCompetizione.trim();
	}

	public void setIdTorneo(String idTorneo) {
		this.idTorneo = idTorneo.trim();
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}
	
	public void setNumGruppi(int numGruppi) { 
		this.numGruppi = numGruppi;
	}
	
	public void setStagione(String stagione) {
		this.stagione = stagione.trim();
	}

	/**
	 * Unlike the other setters this one does not trim and accepts null.
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
