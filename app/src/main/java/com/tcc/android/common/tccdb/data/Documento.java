/*
 * Holds a document link: a title, an alternative title and a URL. Unlike most of these data
 * classes, its setters store values untrimmed and accept null.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

public class Documento extends TCCData {

	public String titolo = null;
	public String titoloAlt = null;
	public String url = null;

	public void clear() {
		titolo = null;
		titoloAlt = null;
		url = null;
	}

	public Documento copy() {
		Documento documento = new Documento();
		documento.titolo = titolo;
		documento.titoloAlt = titoloAlt;
		documento.url = url;
		return documento;
	}

	public String getTitolo() {
		return titolo;
	}

	public String getTitoloAlt() {
		return titoloAlt;
	}

	public String getUrl() {
		return url;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	public void setTitoloAlt(String titoloAlt) {
		this.titoloAlt = titoloAlt;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
