/*
 * Holds a link's title, URL and optional thumbnail, and Article uses it as input to sort media
 * links from text links.
 */
package com.tcc.android.common.articles.data;

import com.tcc.android.common.data.TCCData;

public class ArticleLink extends TCCData {

    public String title;
    public String url;
    public String thumb;

    public ArticleLink() {
    }

    /**
     * Unlike the setters, this constructor stores its values without trimming.
     */
    public ArticleLink(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public void clear() {
        title = null;
        url = null;
        thumb = null;
    }

    public ArticleLink copy() {
        ArticleLink copy = new ArticleLink();
        copy.title = title;
        copy.url = url;
        copy.thumb = thumb;
        return copy;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setThumb(String thumb) {
        // The setters trim their arguments, so they must not be null.
        this.thumb = thumb.trim();
    }

    public void setTitle(String title) {
        this.title = title.trim();
    }

    public void setUrl(String url) {
        this.url = url.trim();
    }
}
