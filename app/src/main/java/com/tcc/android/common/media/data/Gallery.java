/*
 * Holds a photo gallery's listing data and turns the raw strings it receives into fields. setTitle
 * splits a bracketed part out of the title, and setDate and setUpdate parse timestamps with one
 * formatter shared by every Gallery. The getters return either the stored values or date text,
 * with empty text when a date is missing. clear resets the fields and copy duplicates them.
 */
package com.tcc.android.common.media.data;

import com.tcc.android.common.data.TCCData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Gallery extends TCCData implements Serializable {
    private static final long serialVersionUID = 1L;
    public int position;
    public String id;
    public String title;
    public int total;
    public Date date;
    public Date updateDate;
    /**
     * Start as empty text, and clear resets them to empty rather than null, so callers can call
     * string methods on them without a null check.
     */
    public String title1 = "";
    public String title2 = "";
    public String thumb;

    /**
     * Static, so all Gallery objects share one formatter for parsing and for the output of getDate
     * and getUpate.
     */
    static final public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());

    public Gallery() {
    }

    /**
     * Goes through setTitle, so title1 and title2 are filled as well; a null title throws
     * NullPointerException.
     */
    public Gallery(String title) {
        this.setTitle(title);
    }

    /**
     * Puts position back to -1 and total to 0.
     */
    public void clear() {
        this.position = -1;
        this.id = null;
        this.date = null;
        this.title = null;
        this.updateDate = null;
        this.title = null;
        this.title1 = "";
        this.title2 = "";
        this.total = 0;
        this.thumb = null;
    }

    public Gallery copy() {
        Gallery book = new Gallery();
        book.position = this.position;
        book.id = this.id;
        book.date = this.date;
        book.updateDate = this.updateDate;
        book.title = this.title;
        book.title1 = this.title1;
        book.title2 = this.title2;
        book.total = this.total;
        book.thumb = this.thumb;
        return book;
    }

    public String getDate() {
        if (this.date == null) {
            return "";
        }
        // Unlike getTMWDate, this returns the full date-time pattern, including the zone.
        return dateTimeFormat.format(this.date);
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

    /**
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    public String getTitle1() {
        return this.title1;
    }

    public String getTitle2() {
        return this.title2;
    }

    public int getTotal() {
        return this.total;
    }

    public String getUpate() {
        if (this.updateDate == null) {
            return "";
        }
        return dateTimeFormat.format(this.updateDate);
    }

    public Date getUpateDateFormat() {
        return this.updateDate;
    }

    /**
     * @param date data come stringa
     */
    public void setDate(String date) {
        // Aggiusta i minuti se manca il secondo zero
        while (!date.endsWith("00")) {
            // Adds at most two zeros before the text ends in 00, so an input ending +01 becomes
            // +0100.
            date = date + "0";
        }

        try {
            this.date = dateTimeFormat.parse(date.trim());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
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
     * @param thumb the thumb to set
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title.trim();
        // The match is greedy, running from the first '[' to the last ']'.
        Pattern p = Pattern.compile("\\[(.*)\\]");
        Matcher m = p.matcher(this.title);
        if (m.find()) {
            // title1 is the text before and after the brackets, joined without trimming: 'Match
            // [Photos] Recap' gives title1 'Match  Recap' with two spaces and title2 'Photos'.
            this.title1 = this.title.substring(0, m.start());
            this.title1 += this.title.substring(m.end(), this.title.length());
            // With two bracket pairs, as in 'a [b] c [d]', title2 is 'b] c [d' and title1 is 'a '.
            this.title2 = m.group(1);
        } else {
            // With no brackets, the whole trimmed title goes to title1 and title2 is reset, so a
            // later call also clears an old subtitle.
            this.title1 = this.title;
            this.title2 = "";
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @param date data come stringa
     */
    public void setUpdate(String date) {
        // Aggiusta i minuti se manca il secondo zero
        while (!date.endsWith("00")) {
            // Same padding as setDate, but the parsed result goes to updateDate.
            date = date + "0";
        }

        try {
            this.updateDate = dateTimeFormat.parse(date.trim());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

}
