/*
 * One team's row in a standings table: counts of games, wins, draws and losses as ints, and
 * position, points, goals and differences as strings. It also carries two display fields, a
 * GradientDrawable and a formatted name. generateNameWithInfo builds that name from nome,
 * penalizzazioneIndice and diffPartite, so it should run after those are set. The string setters
 * trim, so each throws NullPointerException on null; the int setters store values unchecked.
 */
package com.tcc.android.common.tccdb.data;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.tcc.android.common.data.TCCData;

public class ClassificaSquadra extends TCCData {

	public String nome = null;
	public String posizione = null;
	public String punti = null;
	public int partite = 0;
	public int vittorie = 0;
	public int pareggi = 0;
	public int sconfitte = 0;
	public String golFatti = null;
	public String golSubiti = null;
	public String diffReti = null;
	public String diffPartite = null;
	public String penalizzazione = null;
	public String penalizzazioneIndice = null;
	public String penalizzazioneDesc = null;
	public String colore = null;
	public String thumb = null;
	public GradientDrawable drawable;
	/**
	 * Styled name produced by generateNameWithInfo; null until that method runs.
	 */
	public Spanned nameWithInfo;

	/**
	 * Resets every field, including the display-only drawable and formatted name.
	 */
	public void clear() {
		nome = null;
		nameWithInfo = null;
		posizione = null;
		punti = null;
		partite = 0;
		vittorie = 0;
		pareggi = 0;
		sconfitte = 0;
		golFatti = null;
		golSubiti = null;
		diffReti = null;
		diffPartite = null;
		penalizzazione = null;
		penalizzazioneIndice = null;
		penalizzazioneDesc = null;
		colore = null;
		thumb = null;
		drawable = null;
	}

	/**
	 * Shallow: the copy shares the drawable and the Spanned name objects with the original.
	 */
	public ClassificaSquadra copy() {
		ClassificaSquadra classificaSquadra = new ClassificaSquadra();
		classificaSquadra.nome = nome;
		classificaSquadra.nameWithInfo = nameWithInfo;
		classificaSquadra.posizione = posizione;
		classificaSquadra.punti = punti;
		classificaSquadra.partite = partite;
		classificaSquadra.vittorie = vittorie;
		classificaSquadra.pareggi = pareggi;
		classificaSquadra.sconfitte = sconfitte;
		classificaSquadra.golFatti = golFatti;
		classificaSquadra.golSubiti = golSubiti;
		classificaSquadra.diffReti = diffReti;
		classificaSquadra.diffPartite = diffPartite;
		classificaSquadra.penalizzazione = penalizzazione;
		classificaSquadra.penalizzazioneIndice = penalizzazioneIndice;
		classificaSquadra.penalizzazioneDesc = penalizzazioneDesc;
		classificaSquadra.colore = colore;
		classificaSquadra.thumb = thumb;
		classificaSquadra.drawable = drawable;
		return classificaSquadra;
	}

	/**
	 * Requires diffPartite to be non-null. An empty value adds nothing; a non-empty one is
	 * appended after two non-breaking spaces in dark red.
	 */
	public void generateNameWithInfo() {
		String diffPartite = "";
		if (this.diffPartite.length() > 0) {
			diffPartite = "&nbsp;&nbsp;<font color='#990000'>" + this.diffPartite + "</font>";
		}
		// With a penalty index, a small superscript "(n)" follows the name; e.g. name "X", index
		// "1", diffPartite "-1" render as "X (1) -1", with the "-1" in red. The name passes
		// through Html.fromHtml, so any markup characters in it are parsed.
		nameWithInfo = penalizzazioneIndice != null ?
				Html.fromHtml(nome + "&nbsp;&nbsp;<small><sup>(" + penalizzazioneIndice + ")</sup></small>" + diffPartite) :
				new SpannedString(Html.fromHtml(nome + diffPartite));
	}

	public String getColore() {
		return colore;
	}

	public String getDiffPartite() {
		return diffPartite;
	}

	public String getDiffReti() {
		return diffReti;
	}

	public GradientDrawable getDrawable() {
		return drawable;
	}

	public String getGolFatti() {
		return golFatti;
	}

	public String getGolSubiti() {
		return golSubiti;
	}

	public Spanned getNameWithInfo() {
		return nameWithInfo;
	}

	public String getNome() {
		return nome;
	}

	public int getPareggi() {
		return pareggi;
	}

	public int getPartite() {
		return partite;
	}

	public String getPenalizzazione() {
		return penalizzazione;
	}

	public String getPenalizzazioneDesc() {
		return penalizzazioneDesc;
	}

	public String getPenalizzazioneIndice() {
		return penalizzazioneIndice;
	}

	public String getPosizione() {
		return posizione;
	}

	public String getPunti() {
		return punti;
	}

	public int getSconfitte() {
		return sconfitte;
	}

	public String getThumb() {
		return thumb;
	}

	public int getVittorie() {
		return vittorie;
	}

	public void setColore(String colore) {
		this.colore = colore.trim();
	}

	public void setDiffPartite(String diffPartite) {
		this.diffPartite = diffPartite.trim();
	}

	public void setDiffReti(String diffReti) {
		this.diffReti = diffReti.trim();
	}

	public void setDrawable(GradientDrawable drawable) {
		this.drawable = drawable;
	}

	public void setGolFatti(String golFatti) {
		this.golFatti = golFatti.trim();
	}

	public void setGolSubiti(String golSubiti) {
		this.golSubiti = golSubiti.trim();
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}

	public void setPareggi(int pareggi) {
		this.pareggi = pareggi;
	}

	public void setPartite(int partite) {
		this.partite = partite;
	}

	public void setPenalizzazione(String penalizzazione) {
		this.penalizzazione = penalizzazione.trim();
	}

	public void setPenalizzazioneDesc(String penalizzazioneDesc) {
		this.penalizzazioneDesc = penalizzazioneDesc.trim();
	}

	public void setPenalizzazioneIndice(String penalizzazioneIndice) {
		this.penalizzazioneIndice = penalizzazioneIndice.trim();
	}

	public void setPosizione(String posizione) {
		this.posizione = posizione.trim();
	}

	public void setPunti(String punti) {
		this.punti = punti.trim();
	}

	public void setSconfitte(int sconfitte) {
		this.sconfitte = sconfitte;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb.trim();
	}

	public void setVittorie(int vittorie) {
		this.vittorie = vittorie;
	}

}
