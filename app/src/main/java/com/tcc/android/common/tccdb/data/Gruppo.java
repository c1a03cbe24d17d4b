/*
 * Groups a list of stages (Girone) under one name and id, with a flag for whether the group
 * qualifies teams. Stages are appended through addGirone or replaced wholesale by setGirone. copy
 * shares the same list with the original.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;
import java.util.List;

/**
 * Raccoglie una serie di gironi.
 */
public class Gruppo extends TCCData {

	/**
	 * Flag che indica se il gruppo tende a qualificare una o più squadre
	 */
	public boolean flagQualificazione = false;
	
	/**
	 * Nome del gruppo
	 */
	public String nome;
	
	/**
	 * Identificativo univoco
	 */
	public String idGruppo;
	
	/**
	 * Gironi appartenenti al gruppo
	 */
	public List<Girone> gironi = new ArrayList<Girone>();
	
	/**
	 * Puts in a new empty list rather than emptying the old one, so a copy made earlier keeps its
	 * stages.
	 */
	public void clear() {
		idGruppo = null;
		nome = null;
		flagQualificazione = false;
		gironi = new ArrayList<Girone>();
	}

	public Gruppo copy() {
		Gruppo ret = new Gruppo();
		
		ret.idGruppo = this.idGruppo;
		ret.nome = this.nome;
		ret.flagQualificazione = this.flagQualificazione;
		ret.gironi = this.gironi;
		
		return ret;
	}	
	
	public void addGirone(Girone girone) {
		this.gironi.add(girone);
	}	
	
	public boolean getFlagQualificazione() {
		return flagQualificazione;
	}

	public List<Girone> getGironi() {
		return gironi;
	}

	public String getIdGruppo() {
		return idGruppo;
	}

	public String getNome() {
		return nome;
	}

	public void setFlagQualificazione(boolean flagQualificazione) {
		this.flagQualificazione = flagQualificazione;
	}
	
	public void setGirone(List<Girone> gironi) {
		this.gironi = gironi;
	}

	/**
	 * Trims the id; a null argument throws NullPointerException, as in setNome.
	 */
	public void setIdGruppo(String idGruppo) {
		this.idGruppo = idGruppo.trim();
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}
}
