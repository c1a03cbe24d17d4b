/*
 * One player entry with position, id, role, number, name and photo. It also keeps an optional list
 * of integer type codes. setNome trims, so a null name throws; the other setters store values as
 * given.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;
import java.util.List;

public class Giocatore extends TCCData {

	public int posizione = 0;
	public String idGiocatore = null;
	public String ruolo = null;
	public String numero = null;
	public String nome = null;
	public String foto = null;
	public List<Integer> types = null;

	/**
	 * Creates the list on first use, so getTypes returns null until a type has been added or
	 * setTypes has been called.
	 */
	public void addType(Integer type) {
		if (this.types == null) {
			types = new ArrayList<>();
		}
		types.add(type);
	}

	public void clear() {
		posizione = 0;
		idGiocatore = null;
		ruolo = null;
		numero = null;
		nome = null;
		foto = null;
	}

	public Giocatore copy() {
		Giocatore giocatore = new Giocatore();
		giocatore.idGiocatore = idGiocatore;
		giocatore.posizione = posizione;
		giocatore.ruolo = ruolo;
		giocatore.numero = numero;
		giocatore.nome = nome;
		giocatore.foto = foto;
		return giocatore;
	}

	public String getFoto() {
		return foto;
	}

	public String getIdGiocatore() {
		return idGiocatore;
	}

	public String getNome() {
		return nome;
	}

	public String getNumero() {
		return numero;
	}

	public int getPosizione() {
		return posizione;
	}

	public String getRuolo() {
		return ruolo;
	}

	public List<Integer> getTypes() {
		return types;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public void setIdGiocatore(String idGiocatore) {
		this.idGiocatore = idGiocatore;
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public void setPosizione(int posizione) {
		this.posizione = posizione;
	}

	public void setRuolo(String ruolo) {
		this.ruolo = ruolo;
	}

	public void setTypes(List<Integer> types) {
		this.types = types;
	}

}
