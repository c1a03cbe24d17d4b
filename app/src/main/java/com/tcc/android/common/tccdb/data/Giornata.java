/*
 * Holds one round of a tournament: its number, a start date parsed from text, and the matches and
 * documents of that round, built up through the add methods. clear resets every field to a fresh
 * empty state. copy gives a new object that shares the same lists, so additions through either one
 * are seen by both.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bean che rappresenta una giornata del torneo
 */
public class Giornata extends TCCData {
	
	/**
	 * Shared by every instance and used only by setData. Input text must match the pattern
	 * exactly, including seconds.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
	
	/**
	 * Numero incrementale della giornata
	 */
	public int numero = 0;
	
	/**
	 * Data di svolgimento
	 */
	public Date data;
	
	/**
	 * Lista delle partite disputate durante la giornata
	 */
	public List<Partita> partite = new ArrayList<Partita>();
	
	/**
	 * Lista di documenti associati alla giornata
	 */
	public List<Documento> documenti = new ArrayList<Documento>();

	public void clear() {
		numero = 0;
		data = null;
		partite = new ArrayList<Partita>();
		documenti = new ArrayList<Documento>();
	}

	public Giornata copy() {
		Giornata ret = new Giornata();

		ret.numero = this.numero;
		ret.data = this.data;
		ret.partite = this.partite;
		ret.documenti = this.documenti;

		return ret;
	}
	
	public void addDocumento(Documento documento) {
		this.documenti.add(documento);
	}
	
	public void addPartita(Partita partita) {
		this.partite.add(partita);
	}	
	
	public Date getData() {
		return data;
	}

	public List<Documento> getDocumenti() {
		return documenti;
	}

	public int getNumero() {
		return numero;
	}
	
	public List<Partita> getPartite() {
		return partite;
	}
	
	/**
	 * Returns "" when no date is set; otherwise formats data with the caller's pattern in the
	 * device locale. A new formatter per call leaves the shared one untouched.
	 */
	public String getTMWDate(String format) {
		if (data==null) return "";
		SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
		return df.format(data);
	}

	/**
	 * Trims the text before parsing. Text not matching the pattern ends in a RuntimeException
	 * wrapping the ParseException, and null input fails on trim.
	 */
	public void setData(String data) {
		try {
			this.data = dateFormat.parse(data.trim());
		} catch (ParseException e) {
			throw new RuntimeException (e);
		}
	}

	public void setDocumenti(List<Documento> documenti) {
		this.documenti = documenti;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public void setPartite(List<Partita> partite) {
		this.partite = partite;
	}
}
