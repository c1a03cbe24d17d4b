/*
 * Holds one video's source type, url, urlDesc, album, thumbnail, description, id, list position
 * and publish date. setDate parses the raw timestamp with a formatter shared by all Video objects.
 * getDate and getTMWDate turn the parsed date into short labels, or empty text when no date was
 * set. The four-argument constructor fills type, id, url and thumbnail and sets urlDesc to empty
 * text, while clear and copy reset or duplicate all fields.
 */
package com.tcc.android.common.media.data;

import com.tcc.android.common.data.TCCData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Video extends TCCData implements Serializable {
    /**
     * Codes stored in type. clear sets type to 0, which matches none of them.
     */
    public static final int TYPE_YOUTUBE = 1;
    public static final int TYPE_MP4 = 2;
    public static final int TYPE_PERFORM = 3;
    public static final int TYPE_DAILY = 4;
    public static final int TYPE_TWITTER = 5;
    public static final int TYPE_ADPLAY = 6;
    private static final long serialVersionUID = 1L;
    public int type;
    public String url;
    public String urlDesc;
    public String album;
    public String thumb;
    public String description;
    public String id;
    public int position;
    public Date date;

    /**
     * Static, so every Video parses with one shared formatter; dateFormat is shared in the same
     * way and is used by getDate to compare days.
     */
    final static public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
    final static public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public Video() {

    }

    /**
     * Stores the album as given, without trimming.
     */
    public Video(String album) {
        this.setAlbum(album);
    }

    public Video(int type, String id, String url, String thumb) {
        this.type = type;
        this.id = id;
        this.url = url;
        // Empty text here, whereas the no-argument constructor leaves urlDesc null and clear sets
        // it to null.
        this.urlDesc = "";
        this.thumb = thumb;
    }

    public void clear() {
        this.position = -1;
        this.type = 0;
        this.album = null;
        this.description = null;
        this.id = null;
        this.url = null;
        this.urlDesc = null;
        this.thumb = null;
        this.date = null;
    }

    /**
     * The new Video shares the same Date object as this one.
     */
    public Video copy() {
        Video book = new Video();
        book.position = this.position;
        book.type = this.type;
        book.album = this.album;
        book.description = this.description;
        book.id = this.id;
        book.url = this.url;
        book.urlDesc = this.urlDesc;
        book.thumb = this.thumb;
        book.date = this.date;
        return book;
    }

    /**
     * @return the album
     */
    public String getAlbum() {
        return this.album;
    }

    /**
     * @return the data
     */
    public String getDate() {
        // Shows the time for today's items and day and month otherwise, with no year even for
        // older dates; a null date gives an empty text.
        Date today = new Date();

        // Days are compared as yyyy-MM-dd text in the default time zone.
        if (this.date != null && !dateFormat.format(this.date).equals(dateFormat.format(today))) {
            return this.getTMWDate("dd MMM");
        } else {
            return this.getTMWDate("HH:mm");
        }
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

    public String getTMWDate(String format) {
        if (this.date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(this.date);
    }

    /**
     * @return the thumb
     */
    public String getThumb() {
        return this.thumb;
    }

    public int getType() {
        return this.type;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return this.url;
    }

    public String getUrlDesc() {
        return this.urlDesc;
    }

    /**
     * @param album the album to set
     */
    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * @param date data come stringa
     */
    public void setDate(String date) {
        // Aggiusta i minuti se manca il secondo zero
        while (!date.endsWith("00")) {
            // Two appended zeros always make the text end in 00, so this runs at most twice: an
            // input ending +01 becomes +0100, and empty input becomes 00, which then fails to
            // parse.
            date = date + "0";
        }

        try {
            this.date = dateTimeFormat.parse(date.trim());
        } catch (ParseException e) {
            // A parse failure reaches callers as an unchecked RuntimeException that wraps the
            // ParseException.
            throw new RuntimeException(e);
        }
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Trimming makes null input throw NullPointerException. setThumb, setUrl and setUrlDesc
        // behave the same, while setAlbum and setDescription store the value as given.
        this.id = id.trim();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @param thumb the thumb to set
     */
    public void setThumb(String thumb) {
        this.thumb = thumb.trim();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url.trim();
    }

    public void setUrlDesc(String descrizione) {
        this.urlDesc = descrizione.trim();
    }

}
