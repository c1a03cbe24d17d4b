/*
 * Holds the notes printed under a table: a legend of coloured positions and a numbered list of
 * point penalties, plus a colour and description of its own. copy shares both lists, while clear
 * assigns new empty lists, so a copy made before clear keeps the old entries.
 */
package com.tcc.android.common.tccdb.data;

import com.tcc.android.common.data.TCCData;

import java.util.ArrayList;
import java.util.List;

public class ClassificaNote extends TCCData {

    public List<ClassificaPosizione> posizioni = new ArrayList<>();
    public List<ClassificaPenalizzazione> penalizzazioni = new ArrayList<>();
    public String colore = null;
    public String descrizione = null;

    public void addPosizione(String colore, String descrizione) {
        posizioni.add(new ClassificaPosizione(colore, descrizione));
    }

    public void addPenalizzazione(String punti, String descrizione) {
        // Indices are 1-based and follow insertion order: the list size before adding plus one, so
        // after two penalties the third gets "3".
        penalizzazioni.add(new ClassificaPenalizzazione(String.valueOf(penalizzazioni.size() + 1), punti, descrizione));
    }

    public void clear() {
        posizioni = new ArrayList<>();
        penalizzazioni = new ArrayList<>();
        colore = null;
        descrizione = null;
    }

    public ClassificaNote copy() {
        ClassificaNote classificaNote = new ClassificaNote();
        classificaNote.posizioni = posizioni;
        classificaNote.penalizzazioni = penalizzazioni;
        classificaNote.colore = colore;
        classificaNote.descrizione = descrizione;
        return classificaNote;
    }

    public String getColore() {
        return colore;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public List<ClassificaPenalizzazione> getPenalizzazioni() {
        return penalizzazioni;
    }

    public List<ClassificaPosizione> getPosizioni() {
        return posizioni;
    }

    public void setColore(String colore) {
        // Setters trim their input, so null throws NullPointerException.
        this.colore = colore.trim();
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione.trim();
    }

}
