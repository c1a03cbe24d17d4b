/*
 * Holds one photo's album, id, description, list position and three thumbnails, with getters,
 * setters, a reset and a copy. Only the album and description setters trim their input, so those
 * two throw NullPointerException on null. The id and thumbnail setters store any value as given.
 */
package com.tcc.android.common.media.data;

import com.tcc.android.common.data.TCCData;

import java.io.Serializable;

public class Photo extends TCCData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String album;
    public String id;
    public int position;
    public String description;
    public String thumb1;
    public String thumb2;
    public String thumb3;

    /**
     * A position of -1 marks a cleared item; a new Photo starts at 0.
     */
    public void clear() {
        this.position = -1;
        this.id = null;
        this.album = null;
        this.description = null;
        this.thumb1 = null;
        this.thumb2 = null;
        this.thumb3 = null;
    }

    /**
     * Copies each field the class lists into a new Photo.
     */
    public Photo copy() {
        Photo book = new Photo();
        book.position = this.position;
        book.id = this.id;
        book.album = this.album;
        book.description = this.description;
        book.thumb1 = this.thumb1;
        book.thumb2 = this.thumb2;
        book.thumb3 = this.thumb3;
        return book;
    }

    /**
     * @return the album
     */
    public String getAlbum() {
        return this.album;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * @return the thumb
     */
    public String getThumb1() {
        return this.thumb1;
    }

    public String getThumb2() {
        return this.thumb2;
    }

    public String getThumb3() {
        return this.thumb3;
    }

    /**
     * @param album the album to set
     */
    public void setAlbum(String album) {
        // Trims, so null input throws NullPointerException, as in setDescription.
        this.album = album.trim();
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description.trim();
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param thumb1 the thumb to set
     */
    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }
}
