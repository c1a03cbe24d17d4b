/*
 * Holds one radio programme: its album id, texts, start and end hours, thumbnail, podcast count
 * and live and replica flags. The long description is also kept as text rendered from HTML. The
 * setters trim their input, and setLongDescription renders the HTML again so the two forms match.
 * clear resets every field, and copy makes a new object with the same field values.
 */
package com.tcc.android.common.radio;

import android.text.Html;

import com.tcc.android.common.Util;
import com.tcc.android.common.data.TCCData;

public class Programma extends TCCData {
    public String idAlbum;
    public String title;
    public String description;
    public String longDescription;
    public String hourStart;
    public String hourEnd;
    public String thumb;
    /**
     * Rendered from longDescription by Html.fromHtml in the full constructor and in
     * setLongDescription. Writing the public field longDescription directly does not update it.
     */
    public CharSequence longDescriptionCS;
    /**
     * Set by setPodcast; it is 0 when the text is not an integer.
     */
    public int podcast = 0;
    public boolean online = false;
    public boolean replica = false;

    public Programma(){}

    /**
     * Unlike the setters, this constructor stores its strings untrimmed and leaves podcast at 0.
     */
    public Programma(String idAlbum, String title, String description, String longDescription, String hourStart, String hourEnd, String thumb, boolean isOnLive, boolean isForReplica) {
        this.idAlbum = idAlbum;
        this.title = title;
        this.description = description;
        this.longDescription = longDescription;
        this.longDescriptionCS = Html.fromHtml(longDescription);
        this.hourStart = hourStart;
        this.hourEnd = hourEnd;
        this.thumb = thumb;
        this.online = isOnLive;
        this.replica = isForReplica;
    }

    public void clear(){
        idAlbum = null;
        title = null;
        description = null;
        longDescription = null;
        longDescriptionCS = null;
        hourStart = null;
        hourEnd = null;
        thumb = null;
        podcast = 0;
        online = false;
        replica = false;
    }

    /**
     * Copies each field into a new object; the String and CharSequence references are assigned, so
     * both objects point to the same values.
     */
    public Programma copy(){
        Programma programma = new Programma();
        programma.idAlbum = idAlbum;
        programma.title = title;
        programma.description = description;
        programma.longDescription = longDescription;
        programma.longDescriptionCS = longDescriptionCS;
        programma.hourStart = hourStart;
        programma.hourEnd = hourEnd;
        programma.thumb = thumb;
        programma.podcast = podcast;
        programma.online = online;
        programma.replica = replica;
        return programma;
    }

    public String getDescription() {
        return description;
    }

    public String getHourEnd() {
        return hourEnd;
    }

    public String getHourStart() {
        return hourStart;
    }

    public String getIdAlbum() {
        return idAlbum;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public CharSequence getLongDescriptionCS() {
        return longDescriptionCS;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter calls trim, so the argument must not be null or a NullPointerException is
     * thrown.
     */
    public void setDescription(String description) {
        this.description = description.trim();
    }

    public void setHourEnd(String hourEnd) {
        this.hourEnd = hourEnd.trim();
    }

    public void setHourStart(String hourStart) {
        this.hourStart = hourStart.trim();
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum.trim();
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription.trim();
        this.longDescriptionCS = Html.fromHtml(this.longDescription);
    }

    public void setThumb(String thumb) {
        this.thumb = thumb.trim();
    }

    public void setTitle(String title) {
        this.title = title.trim();
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * These setters share the getters' names and differ only by their boolean parameter.
     */
    public void isOnline(boolean isOnline) {
        this.online = isOnline;
    }

    public boolean isReplica() {
        return replica;
    }

    public void isReplica(boolean isForReplica) {
        this.replica = isForReplica;
    }

    public int getPodcast() {
        return podcast;
    }

    /**
     * Example: "12" gives 12. Text that Util.isInteger rejects, such as "abc", gives 0.
     */
    public void setPodcast(String podcast) {
        if(Util.isInteger(podcast)){
            this.podcast = Integer.parseInt(podcast);
        }else{
            this.podcast = 0;
        }
    }
}
