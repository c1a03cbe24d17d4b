package com.tcc.android.common.live;

import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.Live;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serializable holder for the loaded live match and the time of each last check.
 */
public class LiveData implements Serializable {

    private static final long serialVersionUID = 1L;

    //Ogg per il mantenimento della data in correlazione alla struttura dati vedi TCCData e dati a complemento
    public boolean modified = false;
    /**
     * A shared SimpleDateFormat is not thread-safe, so parsing from more than one thread at once
     * can give wrong dates. Parsing uses the device locale.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    //Date per memorizzare dati relativi all'ultimo refresh quindi ultimo check per info live
    public Date lastCheck = null;  //Ultimo check che ho fatto per refresh generale
    public Date lastCheckPartita = null;   //Ultimo check per partita
    public Date lastCheckCronaca = null;   //Ultimo check per cronaca
    public Date lastCheckFormazioni = null;   //Ultimo check per formazioni
    public Date lastCheckCorrezione = null;   //Ultimo check per correzione
    //LiveData contiene l'oggetto Live
    public Live live = null;

    //cancella i dati LiveData
    public void clear() {
        lastCheck = null;
        lastCheckPartita = null;
        lastCheckCronaca = null;
        lastCheckFormazioni = null;
        lastCheckCorrezione = null;
        this.live = null;
    }

    //Metodo per ritornare la lista degli items
    public List<TCCData> getItems() {

        List<TCCData> items = new ArrayList<>();
        //Prima row è il primo elemento della lista multilive della partita (il default), poi la cronaca
        items.add(this.live.getPartita().getMultilive().get(0));
        items.addAll(this.live.getCronaca());
        return items;


    }

    public Date getLastCheck() {
        return lastCheck;
    }

    public Date getLastCheckCorrezione() {
        return lastCheckCorrezione;
    }

    public Date getLastCheckCronaca() {
        return lastCheckCronaca;
    }

    public Date getLastCheckFormazioni() {
        return lastCheckFormazioni;
    }

    public Date getLastCheckPartita() {
        return lastCheckPartita;
    }

    //Ritorno l'oggetto Live
    public Live getLive() {
        return live;
    }

    public void isModified(boolean value) {
        modified = value;
    }

    public void setLastCheck(Date lastCheck) {
        this.lastCheck = lastCheck;
    }

    public void setLastCheckCorrezione(Date lastCheckCorrezione) {
        this.lastCheckCorrezione = lastCheckCorrezione;
    }

    public void setLastCheckCorrezioneFromString(String lastCheckCorrezione) {
        // A string that does not match the format is thrown as an unchecked RuntimeException, not
        // ignored. The other FromString setters work the same way.
        try {
            this.lastCheckCorrezione = DATE_FORMAT.parse(lastCheckCorrezione);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastCheckCronaca(Date lastCheckCronaca) {
        this.lastCheckCronaca = lastCheckCronaca;
    }

    public void setLastCheckCronacaFromString(String lastCheckCronaca) {
        try {
            this.lastCheckCronaca = DATE_FORMAT.parse(lastCheckCronaca);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastCheckFormazioni(Date lastCheckFormazioni) {
        this.lastCheckFormazioni = lastCheckFormazioni;
    }

    public void setLastCheckFormazioniFromString(String lastCheckFormazioni) {
        try {
            this.lastCheckFormazioni = DATE_FORMAT.parse(lastCheckFormazioni);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastCheckPartita(Date lastCheckPartita) {
        this.lastCheckPartita = lastCheckPartita;
    }

    public void setLastCheckPartitaFromString(String lastCheckPartita) {
        try {
            this.lastCheckPartita = DATE_FORMAT.parse(lastCheckPartita);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    //inserisco valori partita nella LiveData
    public void setLive(Live live) {
        this.live = live;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * count, getFilterPosition and getStart always return 0, and setStart does nothing.
     */
    public int count() {
        return 0;
    }

    public int getFilterPosition() {
        return 0;
    }

    public int getStart() {
        return 0;
    }

    public void setStart(int size) {

    }
}
