/*
 * Describes one media item of an article: a thumbnail, a target URL, a caption, a type code from
 * the TYPE_ constants and a position.
 */
package com.tcc.android.common.articles.data;

import com.tcc.android.common.data.TCCData;

public class ArticleMedia extends TCCData {

    /**
     * Type codes run from 0 to 10, one per kind of media; 0 is also the default for the type
     * field, so a new or cleared item counts as a photo.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_YOUTUBE = 2;
    public static final int TYPE_PERFORM = 3;
    public static final int TYPE_TWITTER = 4;
    public static final int TYPE_INSTAGRAM = 5;
    public static final int TYPE_DAILY = 6;
    public static final int TYPE_TWITTER_VIDEO = 7;
    public static final int TYPE_INSTAGRAM_VIDEO = 8;
    public static final int TYPE_MP3 = 9;
    public static final int TYPE_TMWRADIO = 10;

    public int position = 0;
    public String thumb1;
    public String url;
    public String description;
    public int type = 0;

    public ArticleMedia() {
    }

    /**
     * Leaves url and description null; the five-argument constructor sets all fields.
     */
    public ArticleMedia(String thumb1, int type, int position) {
        this.thumb1 = thumb1;
        this.type = type;
        this.position = position;
    }

    public ArticleMedia(String thumb1, String url, int type, String description, int position) {
        this.thumb1 = thumb1;
        this.url = url;
        this.type = type;
        this.description = description;
        this.position = position;
    }

    /**
     * Resets position and type to 0, which matches their field defaults.
     */
    public void clear() {
        position = 0;
        thumb1 = null;
        url = null;
        description = null;
        type = 0;
    }

    /**
     * A field-by-field copy; only strings and ints are involved, so the copy's fields can be
     * changed without affecting the original.
     */
    public ArticleMedia copy() {
        ArticleMedia copy = new ArticleMedia();
        copy.position = position;
        copy.thumb1 = thumb1;
        copy.url = url;
        copy.description = description;
        copy.type = type;
        return copy;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public String getThumb1() {
        return thumb1;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
