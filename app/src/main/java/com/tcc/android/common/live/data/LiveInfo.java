/*
 * Live status of one match: id, url, author, tempo, stato, minute and added time, a last-modified
 * date, the diretta flag, a list of LiveEvento and several string lists plus photos. Each add
 * method creates its list on first use, so any list field stays null until something is added or
 * set. addCambio can split one comma pair into two entries. clear drops all references, and copy
 * builds a shallow copy that shares every list with the source.
 */
package com.tcc.android.common.live.data;

import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Photo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveInfo extends TCCData
{
	// Content
	public String id = null;
	public String url = null;
	public String autore = null;
	/**
	 * LiveItem shows this text upper-cased in the row's event label.
	 */
	public String tempo = null;
	public String eventoChiave = null;
	public String stato = null;
	/**
	 * LiveItem shows this with a trailing apostrophe and hides the label when it is null.
	 */
	public String minuto = null;
	/**
	 * LiveItem hides its label when this is null or blank after trimming; otherwise it shows the
	 * value prefixed with "+".
	 */
	public String recupero = null;
	public Date ultimaModifica = null;
	/**
	 * Starts false and returns to false on clear.
	 */
	public boolean diretta = false;
	public List<LiveEvento> eventi = null;
	/**
	 * LiveItem parses each entry as HTML and shows the list one entry per line under the matching
	 * team.
	 */
	public List<String> marcatori1 = null;
	public List<String> marcatori2 = null;
	/**
	 * Filled only through addMarcatore, because there is no setter; it is kept separate from
	 * marcatori1 and marcatori2.
	 */
	public List<String> marcatori = null;
	public List<String> autogol = null;
	public List<String> ammoniti = null;
	public List<String> espulsi = null;
	public List<String> cambi = null;
	public List<Photo> photos = null;

	/**
	 * Every add method below follows this pattern: the list is created on the first add, so its
	 * getter returns null, not an empty list, until then.
	 */
	public void addAmmonito(String ammonito)
	{
		if (ammoniti == null) ammoniti = new ArrayList<String>();
		ammoniti.add(ammonito);
	}

	public void addAutogol(String autogol)
	{
		if (this.autogol == null) this.autogol = new ArrayList<String>();
		this.autogol.add(autogol);
	}

	/**
	 * Each call adds one or two entries: "10,7" adds "10" and then "7", while "10" adds only "10".
	 * Only the first two parts are kept, so "a,b,c" adds "a" and "b". Pairs are not marked in the
	 * flat list, and a null cambio throws on contains.
	 */
	public void addCambio(String cambio)
	{
		if (cambi == null) cambi = new ArrayList<String>();

		// The limit -1 keeps an empty part, so "7," (no player coming in) still gives two parts.
		if (cambio.contains(","))
		{
			String[] parti = cambio.split(",", -1);

			cambi.add(parti[0]);
			cambi.add(parti[1]);
		}
		else
		{
			cambi.add(cambio);
		}
	}

	public void addEspulso(String espulso)
	{
		if (espulsi == null) espulsi = new ArrayList<String>();
		espulsi.add(espulso);
	}

	public void addMarcatore(String marcatore)
	{
		if (marcatori == null) marcatori = new ArrayList<String>();
		marcatori.add(marcatore);
	}

	public void addMarcatori1(String marcatore)
	{
		if (marcatori1 == null) marcatori1 = new ArrayList<String>();
		marcatori1.add(marcatore);
	}

	public void addMarcatori2(String marcatore)
	{
		if (marcatori2 == null) marcatori2 = new ArrayList<String>();
		marcatori2.add(marcatore);
	}

	public void addPhoto(Photo photo)
	{
		if (photos == null) photos = new ArrayList<Photo>();
		photos.add(photo);
	}

	/**
	 * The lists are dropped rather than emptied, so a copy that shares them keeps its entries.
	 */
	public void clear()
	{
		id = null;
		url = null;
		autore = null;
		tempo = null;
		eventoChiave = null;
		stato = null;
		minuto = null;
		recupero = null;
		ultimaModifica = null;
		diretta = false;
		eventi = null;
		marcatori1 = null;
		marcatori2 = null;
		marcatori = null;
		autogol = null;
		ammoniti = null;
		espulsi = null;
		cambi = null;
		photos = null;
	}

	/**
	 * Shallow copy: the lists and the Date are shared. An add to an existing list through either
	 * instance shows up in both.
	 */
	public LiveInfo copy()
	{
		LiveInfo live = new LiveInfo();
		
		live.id = id;
		live.url = url;
		live.autore = autore;
		live.tempo = tempo;
		live.eventoChiave = eventoChiave;
		live.stato = stato;
		live.minuto = minuto;
		live.recupero = recupero;
		live.ultimaModifica = ultimaModifica;
		live.diretta = diretta;
		live.eventi = eventi;
		live.marcatori1 = marcatori1;
		live.marcatori2 = marcatori2;
		live.marcatori = marcatori;
		live.autogol = autogol;
		live.ammoniti = ammoniti;
		live.espulsi = espulsi;
		live.cambi = cambi;
		live.photos = photos;
		
		return live;
	}

	public List<String> getAmmoniti()
	{
		return ammoniti;
	}

	public List<String> getAutogol()
	{
		return autogol;
	}

	public String getAutore()
	{
		return autore;
	}

	public List<String> getCambi()
	{
		return cambi;
	}

	public boolean getDiretta()
	{
		return diretta;
	}

	public List<String> getEspulsi()
	{
		return espulsi;
	}

	public List<LiveEvento> getEventi()
	{
		return eventi;
	}

	public String getEventoChiave()
	{
		return eventoChiave;
	}

	public String getId()
	{
		return id;
	}

	public List<String> getMarcatori()
	{
		return marcatori;
	}

	public List<String> getMarcatori1()
	{
		return marcatori1;
	}

	public List<String> getMarcatori2()
	{
		return marcatori2;
	}

	public String getMinuto()
	{
		return minuto;
	}

	public List<Photo> getPhotos()
	{
		return photos;
	}

	public String getRecupero()
	{
		return recupero;
	}

	public String getStato()
	{
		return stato;
	}

	public String getTempo()
	{
		return tempo;
	}

	public Date getUltimaModifica()
	{
		return ultimaModifica;
	}

	public String getUrl()
	{
		return url;
	}

	public void setAutore(String autore)
	{
		this.autore = autore;
	}

	public void setDiretta(boolean diretta)
	{
		this.diretta = diretta;
	}

	public void setEventi(List<LiveEvento> eventi)
	{
		this.eventi = eventi;
	}

	public void setEventoChiave(String eventoChiave)
	{
		this.eventoChiave = eventoChiave;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMarcatori1(List<String> marcatori1)
	{
		this.marcatori1 = marcatori1;
	}

	public void setMarcatori2(List<String> marcatori2)
	{
		this.marcatori2 = marcatori2;
	}

	public void setMinuto(String minuto)
	{
		this.minuto = minuto;
	}

	public void setRecupero(String recupero)
	{
		this.recupero = recupero;
	}

	public void setStato(String stato)
	{
		this.stato = stato;
	}

	public void setTempo(String tempo)
	{
		this.tempo = tempo;
	}

	public void setUltimaModifica(Date ultimaModifica)
	{
		this.ultimaModifica = ultimaModifica;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

}
