/*
 * One legend entry pairing a colour with a description, plus a GradientDrawable slot the caller
 * fills for display.
 */
package com.tcc.android.common.tccdb.data;

import android.graphics.drawable.GradientDrawable;

import com.tcc.android.common.data.TCCData;

public class ClassificaPosizione extends TCCData {

    public String colore = null;
    public String descrizione = null;
    public GradientDrawable drawable;

    public ClassificaPosizione() {
    }

    /**
     * Stores values untrimmed, unlike setColore and setDescrizione, which trim and throw on null.
     */
    public ClassificaPosizione(String colore, String descrizione) {
        this.colore = colore;
        this.descrizione = descrizione;
    }

    public void clear() {
        colore = null;
        descrizione = null;
        drawable = null;
    }

    /**
     * The copy shares the same drawable instance, so changing it on one affects both.
     */
    public ClassificaPosizione copy() {
        ClassificaPosizione classificaPosizione = new ClassificaPosizione();
        classificaPosizione.colore = colore;
        classificaPosizione.descrizione = descrizione;
        classificaPosizione.drawable = drawable;
        return classificaPosizione;
    }

    public String getColore() {
        return colore;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public GradientDrawable getDrawable() {
        return drawable;
    }

    public void setColore(String colore) {
        this.colore = colore.trim();
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione.trim();
    }

    public void setDrawable(GradientDrawable drawable) {
        this.drawable = drawable;
    }

}
