/*
 * Holds one audio item's fields for display: text fields, a type code, a list position and a
 * parsed date. Setters clean up incoming text by trimming or parsing it. getDate and getDurata
 * turn the stored date and duration into short labels. clear and copy reset or duplicate every
 * field the class lists. The three formatters belong to each instance: getDate uses the day and
 * year formatters to pick a pattern for getTMWDate, and setDate parses with the date-time
 * formatter.
 */
package com.tcc.android.common.media.data;

import com.tcc.android.common.data.TCCData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Audio extends TCCData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Values for type. clear sets type to 0, which matches neither of them.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_TMWRADIO = 2;
    public String url;
    public String album;
    public String thumb;
    public String description;
    public String duration;
    public String id;
    /**
     * clear sets this to -1, while a new instance starts at 0.
     */
    public int position;
    public int type;
    public Date date;

    /**
     * Parses setDate input that ends in a numeric zone such as +0100, because the z letter also
     * accepts that form when parsing.
     */
    final public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
    /**
     * Used by getDate to compare calendar days as text; yearFormat does the same for years.
     */
    final public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    final public SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    public Audio() {

    }

    public Audio(int type, String url, String thumb, String description) {
        this.type = type;
        this.url = url;
        this.thumb = thumb;
        this.description = description;
    }

    /**
     * Resets every data field, with a position of -1 and no type; the instance formatters are
     * kept.
     */
    public void clear() {
        this.position = -1;
        this.type = 0;
        this.album = null;
        this.description = null;
        this.id = null;
        this.url = null;
        this.thumb = null;
        this.date = null;
        this.duration = null;
    }

    /**
     * Copies field by field, so the new object shares the same Date instance, and changing that
     * Date through one object shows in the other.
     */
    public Audio copy() {
        Audio book = new Audio();
        book.position = this.position;
        book.type = this.type;
        book.album = this.album;
        book.description = this.description;
        book.id = this.id;
        book.url = this.url;
        book.thumb = this.thumb;
        book.date = this.date;
        book.duration = this.duration;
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
        // Picks a shorter label the closer the date is to now: time for today, day and month
        // within this year, full date otherwise. A null date gives getTMWDate's empty text.
        Date today = new Date();

        // Days are compared as yyyy-MM-dd text in the default time zone, so an item from 23:30
        // yesterday gets the dd MMM label even if it is under an hour old.
        if (this.date != null && !this.dateFormat.format(this.date).equals(this.dateFormat.format(today))) {
            if (!this.yearFormat.format(this.date).equals(this.yearFormat.format(today))) {
                return this.getTMWDate("dd MMM yyyy");
            } else {
                return this.getTMWDate("dd MMM");
            }
        } else {
            return this.getTMWDate("HH:mm");
        }
    }

    public String getDescription() {
        return this.description;
    }

    public String getDurata() {
        return this.duration;
    }

    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return this.position;
    }

    public String getTMWDate(String format) {
        if (this.date == null) {
            return "";
        }
        // A new formatter on each call lets callers pass any pattern; the date is shown in the
        // default locale and time zone.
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
            // Runs at most twice, because two appended zeros always make the text end in 00: a
            // zone of +01 becomes +0100, and an empty string becomes 00, which then fails to
            // parse.
            date = date + "0";
        }

        try {
            this.date = this.dateTimeFormat.parse(date.trim());
        } catch (ParseException e) {
            // A malformed date reaches callers as an unchecked exception that wraps the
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

    public void setDurata(String secondi) {
        // Input is whole seconds; non-numeric text or null throws NumberFormatException.
        final int duration = Integer.parseInt(secondi);
        int weeks = (int) TimeUnit.SECONDS.toDays(duration) / 7;
        long days = TimeUnit.SECONDS.toDays(duration) - (weeks * 7);
        // Leaves the hours within the current day, after whole days and weeks are taken out.
        long hours = TimeUnit.SECONDS.toHours(duration) - TimeUnit.DAYS.toHours((int) days) - TimeUnit.DAYS.toHours(weeks * 7);
        // Minutes within the hour. For 3725 seconds, hours is 1 and minute is 62 - 60 = 2, which
        // gives 1h 2m. Leftover seconds are dropped, so 125 seconds gives 2m.
        long minute = TimeUnit.SECONDS.toMinutes(duration) - (TimeUnit.SECONDS.toHours(duration) * 60);

        if (hours > 0) {
            this.duration = hours + "h " + minute + "m";
        } else {
            this.duration = minute + "m";
        }
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Trims, so a null id throws NullPointerException; setThumb and setUrl behave the same
        // way.
        this.id = id.trim();
    }

    /**
     * @param position the position to set
     */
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

}
