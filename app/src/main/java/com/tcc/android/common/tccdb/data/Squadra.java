/*
 * Holds a team's details: id, name, coach, and image URLs for the small badge, the large badge and
 * the shirt. Setters trim their input and throw NullPointerException on null, while the String
 * constructor stores the name as given. copy builds an independent object, since every field is an
 * immutable string.
 */
package com.tcc.android.common.tccdb.data;

/**
 * * Anagrafica di una squadra
 */
public class Squadra {

	/** 
	 * Identificativo della squadra 
	 */
	public String id;

	/** 
	 * Allenatore della squadra 
	 */
	public String allenatore;

	/** 
	 * Url dello scudetto piccolo 
	 */
	public String urlScudettoPiccolo;

	/** 
	 * Url dello scudetto grande 
	 */
	public String urlScudettoGrande;

	/** 
	 * Url della maglia 
	 */
	public String urlMaglia;

	/** 
	 * Nome della squadra 
	 */
	public String nome;

	
	/**
	 * Leaves every field null until the setters run.
	 */
	public Squadra() {}
	
	/**
	 * Resets all six fields to null, the same state as a new object from the empty constructor.
	 */
	public void clear() {
		id = null;
		nome = null;
		allenatore = null;
		urlScudettoPiccolo = null;
		urlScudettoGrande = null;
		urlMaglia = null;
	}

	public Squadra copy() {
		Squadra ret = new Squadra();

		ret.id = this.id;
		ret.nome = this.nome;
		ret.allenatore = this.allenatore;
		ret.urlScudettoPiccolo = this.urlScudettoPiccolo;
		ret.urlScudettoGrande = this.urlScudettoGrande;
		ret.urlMaglia = this.urlMaglia;

		return ret;
	}	

	/**
	 * Unlike setNome, stores the name untrimmed and accepts null.
	 */
	public Squadra(String nome) {
		this.nome=nome;
	}  

	public String getAllenatore() {  
		return allenatore;  
	}

	public String getId() {  
		return id;  
	}
	
	public String getNome() {  	
		return nome;  	
	}

	public String getUrlMaglia() {  
		return urlMaglia;
	}

	public String getUrlScudettoGrande() {  
		return urlScudettoGrande;  	
	}

	public String getUrlScudettoPiccolo() {  
		return urlScudettoPiccolo;  
	}

	public void setAllenatore(String allenatore) {  
		this.allenatore = allenatore.trim();
	}

	public void setId(String id) {  
		this.id = id.trim();
	}

	public void setNome(String nome) {  
		this.nome = nome.trim();
	}

	public void setUrlMaglia(String urlMaglia) {  
		this.urlMaglia = urlMaglia.trim();
	}
 
	public void setUrlScudettoGrande(String urlScudettoGrande) {  
		this.urlScudettoGrande = urlScudettoGrande.trim();
	}
 
	public void setUrlScudettoPiccolo(String urlScudettoPiccolo) {  
		this.urlScudettoPiccolo = urlScudettoPiccolo.trim();
	}
}
