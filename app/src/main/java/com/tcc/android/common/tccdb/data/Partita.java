/*
 * Models one match: the two teams, the kick-off date, line-ups, channels, live info, and the
 * score. The score is kept as text in three pairs of counters: total (Ris), regular time (Reg) and
 * extra time (Sup). Setters and addRigori fill the counters, and getReti, getRetiInfo and getTitle
 * read them back; once penalties are added, Sup holds the score before the shoot-out and Ris
 * includes the penalties. Line-ups and channels stay null until their first add, while multilive
 * starts as an empty list, and copy shares every list and Squadra with the original.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bean che rappresenta un singolo match di un torneo
 */
public class Partita extends TCCData {
	
	/**
	 * Shared by all instances and used only by setData(String). Text must match the pattern
	 * exactly.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
	
	/** 
	 * Identificativo univoco della partita 
	 */
	public String idPartita;

	 /** 
	  * Anagrafica della prima squadra 
	  */
	public Squadra squadra1;

	 /** 
	  * Anagrafica della seconda squadra 
	  */
	public Squadra squadra2;

	/** 
	 * Nome del modulo della prima squadra in campo (es. 4-4-2) 
	 */
	public String modulo1;
	
	/** 
	 * Nome del modulo della secondo squadra in campo (es. 4-4-2) 
	 */
	public String modulo2;

	/**
	 * Reti complessive della prima squadra
	 */
	public String retiRis1;

	/**
	 * Reti complessive della seconda squadra
	 */
	public String retiRis2;

	/**
	 * Reti regolamentari della prima squadra
	 */
	public String retiReg1;

	/**
	 * Reti regolamentari della seconda squadra
	 */
	public String retiReg2;

	/**
	 * Reti nei supplementari della prima squadra
	 */
	public String retiSup1; 

	/**
	 * Reti nei supplementari della seconda squadra
	 */
	public String retiSup2; 

	/**
	 * Stato della partita
	 */
	public String stato;

	/**
	 * Note aggiuntive sulla partita
	 */
	public String note;

	/**
	 * Pagina associata alla partita
	 */
	public String pagina;
	
	/**
	 * Identificativo del torneo
	 */
	public String idTorneo;
	
	/**
	 * Nome del torneo
	 */
	public String torneo;
	
	/**
	 * URL dell'immagine da caricare per rappresentare il torneo 
	 */
	public String torneoThumb;

	/**
	 * Data e ora di inizio della partita
	 */
	public Date data;

	/**
	 * Informazioni live della partita
	 */
	public List<LiveInfo> multilive = new ArrayList<LiveInfo>();
	
	/**
	 * Formazione della prima squadra
	 */
	public List<Giocatore> formazione1 = null;
	
	/**
	 * Formazione della seconda squadra
	 */
	public List<Giocatore> formazione2 = null;
	
	/**
	 * Lista di canali da cui seguire la partita
	 */
	public List<String> canali = null;
	
	/**
	 * Flag che indica se sono definitivi i valori di partita
	 */
	public boolean definitivo1 = false;

	/**
	 * Flag che indica se sono definitivi i valori di partita
	 */
	public boolean definitivo2 = false;

	/**
	 * Creates the channel list on first use, so getCanali returns null until a channel is added.
	 */
	public void addCanale(String canale) {
		if (this.canali==null) this.canali = new ArrayList<String>();
		this.canali.add(canale);
	}
	
	/**
	 * Line-up lists are created lazily, so getFormazione1 and getFormazione2 return null for a
	 * side with no players added.
	 */
	public void addGiocatore1(Giocatore giocatore) {
		if (this.formazione1==null) { 
			this.formazione1 = new ArrayList<Giocatore>();
		}
		this.formazione1.add(giocatore);
	}	

	public void addGiocatore2(Giocatore giocatore) {
		if (this.formazione2==null) { 
			this.formazione2 = new ArrayList<Giocatore>();
		}
		this.formazione2.add(giocatore);
	}

	public void addLive(LiveInfo live) {
		this.multilive.add(live);
	}

	/**
	 * Moves the score before penalties (retiRis1, or Reg plus Sup when larger) into retiSup1 and
	 * adds the penalties to retiRis1. E.g. Ris 1, Reg 1, Sup 0, rigore 4 gives Sup "1" and Ris "5".
	 * Null counters start at "0"; non-numeric text throws NumberFormatException. Calling it twice
	 * sums again, so it must run once per match.
	 */
	public void addRigori1(String rigore) { 
		if (retiRis1==null) retiRis1 = "0";
		if (retiReg1==null) retiReg1 = "0";   	
		if (retiSup1==null) retiSup1 = "0";    
		int attualeRis1 = Integer.parseInt(retiRis1);
		int attualeReg1 = Integer.parseInt(retiReg1);
		int attualeSup1 = Integer.parseInt(retiSup1);
		int nuovoRig1 = Integer.parseInt(rigore);
		int attuale1 = Math.max(attualeRis1, attualeReg1 + attualeSup1);
		retiRis1 = String.valueOf(attuale1 + nuovoRig1);
		retiSup1 = String.valueOf(attuale1);
	}

	/**
	 * Same steps as addRigori1, for the second team. Both sides need their own call, because
	 * getRetiInfo parses all four Ris and Sup counters.
	 */
	public void addRigori2(String rigore) {
		if (retiRis2==null) retiRis2 = "0";
		if (retiReg2==null) retiReg2 = "0";   
		if (retiSup2==null) retiSup2 = "0";    	 	
		int attualeRis2 = Integer.parseInt(retiRis2);
		int attualeReg2 = Integer.parseInt(retiReg2);
		int attualeSup2 = Integer.parseInt(retiSup2);
		int nuovoRig2 = Integer.parseInt(rigore);
		int attuale2 = Math.max(attualeRis2, attualeReg2 + attualeSup2);
		retiRis2 = String.valueOf(attuale2 + nuovoRig2);
		retiSup2 = String.valueOf(attuale2);
	}
	
	/**
	 * Lists that start null go back to null. multilive gets a new empty list rather than being
	 * emptied, so copies made earlier keep their live entries.
	 */
	public void clear() {
		idPartita = null;
		squadra1 = null;
		squadra2 = null;
		modulo1 = null;
		modulo2 = null;
		retiRis1 = null;
		retiRis2 = null;
		retiReg1 = null;
		retiReg2 = null;
		retiSup1 = null;
		retiSup2 = null;
		stato = null;
		note = null;
		pagina = null;
		idTorneo = null;
		torneo = null;
		torneoThumb = null;
		data = null;
		multilive = new ArrayList<LiveInfo>();
		formazione1 = null;
		formazione2 = null;
		canali = null;
		definitivo1 = false;
		definitivo2 = false;
	}
	
	/**
	 * Shallow copy: both objects share the teams, the date, the line-ups, the channels and the
	 * live list, so changes to these through one object show in the other.
	 */
	public Partita copy() {
		Partita ret = new Partita();

		ret.idPartita = this.idPartita;
		ret.squadra1 = this.squadra1;
		ret.squadra2 = this.squadra2;
		ret.modulo1 = this.modulo1;
		ret.modulo2 = this.modulo2;
		ret.retiRis1 = this.retiRis1;
		ret.retiRis2 = this.retiRis2;
		ret.retiReg1 = this.retiReg1;
		ret.retiReg2 = this.retiReg2;
		ret.retiSup1 = this.retiSup1;
		ret.retiSup2 = this.retiSup2;
		ret.stato = this.stato;
		ret.note = this.note;
		ret.pagina = this.pagina;
		ret.idTorneo = this.idTorneo;
		ret.torneo = this.torneo;
		ret.torneoThumb = this.torneoThumb;
		ret.data = this.data;
		ret.multilive = this.multilive;
		ret.formazione1 = this.formazione1;
		ret.formazione2 = this.formazione2;
		ret.canali = this.canali;
		ret.definitivo1 = this.definitivo1;
		ret.definitivo2 = this.definitivo2;
		
		return ret;
	}	
	
	public List<String> getCanali() {
		return canali;
	}
	
	public Date getData() {
		return data;
	}
			
	public boolean getDefinitivo1() {
		return definitivo1;
	}
	
	public boolean getDefinitivo2() {
		return definitivo2;
	}
	
	public List<Giocatore> getFormazione1() {
		return formazione1;
	}

	public List<Giocatore> getFormazione2() {
		return formazione2;
	}
	
	public String getIdPartita() {
		return idPartita;
	}

	public String getIdTorneo() {
		return idTorneo;
	}

	public String getModulo1() {
		return modulo1;
	}

	public String getModulo2() { 
		return modulo2; 
	}

	public List<LiveInfo> getMultilive() {
		return multilive;
	}
	
	public String getNote() {
		return note;
	}
	
	public String getPagina() {
		return pagina;
	}
	
	/**
	 * Prefers Sup when it is non-empty, which after addRigori1 is the score before penalties; for
	 * example Ris "5" with Sup "1" gives "1". Without Sup it returns Ris, which may be null.
	 */
	public String getReti1() {
		if (retiSup1!=null && retiSup1.length()>0) {
			return retiSup1;
		} else {
			return retiRis1;
		}
	}

	public String getReti2() {
		if (retiSup2!=null && retiSup2.length()>0) {
			return retiSup2;
		} else {
			return retiRis2;
		}
	}
	
	/**
	 * With Sup set, the shoot-out score is Ris minus Sup for each side: Ris 5 and 4 with Sup 1 and
	 * 1 gives "4-3 d.c.r.". Otherwise a non-empty Reg gives "d.t.s.", and no counters give "".
	 * Once retiSup1 is set, all four Ris and Sup values must parse as integers or a
	 * NumberFormatException is thrown.
	 */
	public String getRetiInfo() {
		String ret = "";
		if (retiSup1!=null && retiSup1.length()>0) {
			int r1 = Integer.parseInt(retiRis1);
			int r2 = Integer.parseInt(retiRis2);
			int rs1 = Integer.parseInt(retiSup1);
			int rs2 = Integer.parseInt(retiSup2);
			ret = (r1-rs1) + "-" + (r2-rs2) + " d.c.r.";
		} else if (retiReg1!=null && retiReg1.length()>0) {
			ret = "d.t.s.";
		}
		return ret;
	}
	
	public String getRetiReg1() {
		return retiReg1;
	}
	
	public String getRetiReg2() {
		return retiReg2;
	}
	
	/**
	 * When Ris is null or empty, it is derived as Reg plus Sup, with missing values counted as 0,
	 * and stored back into retiRis1. For example Reg "2" and Sup "1" give "3", and later calls
	 * return the stored value.
	 */
	public String getRetiRis1() {
		if (retiRis1!=null && retiRis1.length()>0) {
			return retiRis1;
		} else {
			int reg = retiReg1!=null && !retiReg1.equals("") ? Integer.parseInt(retiReg1) : 0;
			int sup = retiSup1!=null && !retiSup1.equals("") ? Integer.parseInt(retiSup1) : 0;  
			return retiRis1 = String.valueOf(reg+sup);
		}
	}
	
	public String getRetiRis2() {
		if (retiRis2!=null && retiRis2.length()>0) {
			return retiRis2;
		} else {
			int reg = retiReg2!=null && !retiReg2.equals("") ? Integer.parseInt(retiReg2) : 0;
			int sup = retiSup2!=null && !retiSup2.equals("") ? Integer.parseInt(retiSup2) : 0;  
			return retiRis2 = String.valueOf(reg+sup);
		}
	}	
	
	public String getRetiSup1() {
		return retiSup1;
	}

	public String getRetiSup2() {
		return retiSup2;
	}

	public Squadra getSquadra1() {
		return squadra1;
	}
	
	public Squadra getSquadra2() {
		return squadra2;
	}
	
	public String getStato() {
		return stato;
	}

	public String getTMWDate(String format) {
		if (data==null) return "";
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
		return df.format(data);
	}
	
	/**
	 * Builds "name reti1-reti2 name" from getReti, so a shoot-out shows the score before
	 * penalties, such as "A 1-1 B". Returns "" when either team or either score is missing.
	 */
	public String getTitle() {
		if (squadra1!=null && squadra2!=null 
				&& getReti1()!=null && getReti2()!=null) { 
			return squadra1.getNome() + " " + getReti1() + "-" + getReti2() + " " +  squadra2.getNome();
		} else {
			return "";
		}
	}
	
	public String getTorneo() {
		return torneo;
	}

	public String getTorneoThumb() {
		return torneoThumb;
	}

	/**
	 * Trims, then parses with the shared pattern. A ParseException is rethrown wrapped in a
	 * RuntimeException, and null input fails on trim.
	 */
	public void setData(String data) {
		try {
			this.data = dateFormat.parse(data.trim());
		} catch (ParseException e) {
			throw new RuntimeException (e);
		}
	}

	public void setDefinitvo1(boolean value) {
		definitivo1 = value;
	}
	
	public void setDefinitvo2(boolean value) {
		definitivo2 = value;
	}
	
	public void setFormazione1(List<Giocatore> formazione) {
		this.formazione1 = formazione;
	}

	public void setFormazione2(List<Giocatore> formazione) {
		this.formazione2 = formazione;
	}
	
	public void setIdPartita(String idPartita) {
		this.idPartita = idPartita;
	}
	
	public void setIdTorneo(String idTorneo) {
		this.idTorneo = idTorneo;
	}

	/**
	 * Replaces all live entries with the single one given. Because copy shares this list, the
	 * change also shows in copies.
	 */
	public void setLive(LiveInfo info) {
		this.multilive.clear();
		this.multilive.add(info);
	}
	
	public void setModulo1(String modulo) {
		this.modulo1 = modulo;
	}

	public void setModulo2(String modulo) { 
		this.modulo2 = modulo; 
	}

	public void setMultilive(List<LiveInfo> multilive) {
		this.multilive = multilive;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPagina(String pagina) {
		this.pagina = pagina;
	}

	/**
	 * Also seeds retiRis1 from the regular score, but only while Ris is null. A later setRetiRis1
	 * overrides it, and a Ris set before this call is kept.
	 */
	public void setRetiReg1(String retiReg1) {
		this.retiReg1 = retiReg1.trim();
		if (this.retiRis1==null) {
			this.retiRis1 = this.retiReg1;
		}	
	}

	public void setRetiReg2(String retiReg2) {
		this.retiReg2 = retiReg2.trim();
		if (this.retiRis2==null) {
			this.retiRis2 = this.retiReg2;
		}
	}

	public void setRetiRis1(String retiRis1) {
		this.retiRis1 = retiRis1.trim();
	}

	public void setRetiRis2(String retiRis2) {
		this.retiRis2 = retiRis2.trim();
	}
	
	/**
	 * Any non-empty value here makes getReti1 return it and sends getRetiInfo down the penalties
	 * branch.
	 */
	public void setRetiSup1(String retiSup1) {
		this.retiSup1 = retiSup1.trim();
	}

	public void setRetiSup2(String retiSup2) {
		this.retiSup2 = retiSup2.trim();
	}

	public void setSquadra1(Squadra squadra1) {
		this.squadra1 = squadra1;
	}
	
	public void setSquadra2(Squadra squadra2) {
		this.squadra2 = squadra2;
	}
	
	public void setStato(String stato) {
		this.stato = stato;
	}

	public void setTorneo(String torneo) {
		this.torneo = torneo;
	}

	public void setTorneoThumb(String torneoThumb) {
		this.torneoThumb = torneoThumb;
	}

	/**
	 * Overload that stores the Date as given, without going through the text pattern.
	 */
	public void setData(Date data) {
		this.data = data;
	}
}
