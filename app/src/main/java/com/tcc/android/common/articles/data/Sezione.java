/*
 * Describes one section entry with its name, ids, tournament, channel, url and thumbnail strings
 * plus a selection flag. Every string setter trims its argument and so throws on null, and copy
 * duplicates every field, including selected.
 */
package com.tcc.android.common.articles.data;

import com.tcc.android.common.data.TCCData;

public class Sezione extends TCCData {

	public String nome;
	public String idSezione;
	
	public String idTeam;
	public String tornei;
	public String canale;
	public String url;
	public String thumb;
	
	/**
	 * Read by isSelected() and written by the overload isSelected(boolean); clear resets it to
	 * false.
	 */
	public boolean selected;

	public void clear(){
		nome = null;
		idSezione = null;
		idTeam = null;
		tornei = null;
		canale = null;
		url = null;
		thumb = null;
		selected = false;
	}

	/**
	 * All fields are strings or a boolean, so the copy shares nothing mutable with this object.
	 */
	public Sezione copy(){
		Sezione that = new Sezione();

		that.nome = this.nome;
		that.idSezione = this.idSezione;
		that.idTeam = this.idTeam;
		that.tornei = this.tornei;
		that.canale = this.canale;
		that.url = this.url;
		that.thumb = this.thumb;
		that.selected = this.selected;

		return that;
	}
	
	public String getCanale() {
		return canale;
	}

	public String getIdSezione() {
		return idSezione;
	}

	public String getIdTeam() {
		return idTeam;
	}

	public String getNome() {
		return nome;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTornei() {
		return tornei;
	}

	public String getUrl() {
		return url;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setCanale(String canale) {
		this.canale = canale.trim();
	}

	public void setIdSezione(String id) {
		this.idSezione = id.trim();
	}

	public void setIdTeam(String team) {
		this.idTeam = team.trim();
	}

	public void setNome(String nome) {
		this.nome = nome.trim();
	}

	public void setThumb(String thumb) {
		this.thumb = thumb.trim();
	}

	public void setTornei(String tornei) {
		this.tornei = tornei.trim();
	}

	public void setUrl(String url) {
		this.url = url.trim();
	}

	/**
	 * Sets selected; the no-argument isSelected() reads it back.
	 */
	public void isSelected(boolean selected) {
		this.selected = selected;
		
	}
}
