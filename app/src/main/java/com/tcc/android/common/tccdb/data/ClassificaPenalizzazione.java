/*
 * One numbered point penalty, with index, points and description all kept as strings.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

public class ClassificaPenalizzazione extends TCCData {

    public String indice = null;
    public String punti = null;
    public String descrizione = null;

    public ClassificaPenalizzazione() {
    }

    /**
     * Stores values exactly as given, whereas the setters trim and reject null by throwing
     * NullPointerException.
     */
    public ClassificaPenalizzazione(String indice, String punti, String descrizione) {
        this.indice = indice;
        this.punti = punti;
        this.descrizione = descrizione;
    }

    public void clear() {
        indice = null;
        punti = null;
        descrizione = null;
    }

    /**
     * Copies field by field; the copy holds the same string references.
     */
    public ClassificaPenalizzazione copy() {
        ClassificaPenalizzazione classificaPenalizzazione = new ClassificaPenalizzazione();
        classificaPenalizzazione.indice = indice;
        classificaPenalizzazione.punti = punti;
        classificaPenalizzazione.descrizione = descrizione;
        return classificaPenalizzazione;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getIndice() {
        return indice;
    }

    public String getPunti() {
        return punti;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione.trim();
    }

    public void setIndice(String indice) {
        this.indice = indice.trim();
    }

    public void setPunti(String punti) {
        this.punti = punti.trim();
    }

}
