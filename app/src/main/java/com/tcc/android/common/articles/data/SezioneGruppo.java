/*
 * Groups sections under a name and description, with sections kept in the order addSezione
 * receives them. copy shares the same sezioni list, so additions through either object show in
 * both, while clear and setSezioni swap in another list and end that sharing.
 */
package com.tcc.android.common.articles.data;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;
import java.util.List;

public class SezioneGruppo extends TCCData {
	public String nome;
	public String descrizione;
	public List<Sezione> sezioni = new ArrayList<>();

	public void addSezione(Sezione sezione){
		sezioni.add(sezione);
	}

	public void clear() {
		nome = null;
		descrizione = null;
		sezioni = new ArrayList<>();
	}

	public SezioneGruppo copy() {
		SezioneGruppo that = new SezioneGruppo();

		that.nome = this.nome;
		that.descrizione = this.descrizione;
		that.sezioni = this.sezioni;

		return that;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getNome() {
		return nome;
	}

	public List<Sezione> getSezioni() {
		return sezioni;
	}

	public void setDescrizione(String descrizine) {
		this.descrizione = descrizine.trim();
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}

	/**
	 * Keeps the caller's list itself, so later changes the caller makes to it show here too.
	 */
	public void setSezioni(List<Sezione> sezioni) {
		this.sezioni = sezioni;
		
	}
}
