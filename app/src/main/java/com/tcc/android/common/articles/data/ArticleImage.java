/*
 * Pairs a bitmap with an optional caption.
 */
package com.tcc.android.common.articles.data;

import android.graphics.Bitmap;

import com.tcc.android.common.data.TCCData;

public class ArticleImage extends TCCData {

    public Bitmap thumb1Bitmap;
    public String description;

    public ArticleImage() {
    }

    public ArticleImage(Bitmap thumb1Bitmap) {
        this.thumb1Bitmap = thumb1Bitmap;
    }

    public ArticleImage(Bitmap thumb1Bitmap, String description) {
        this.thumb1Bitmap = thumb1Bitmap;
        this.description = description;
    }

    public void clear() {
        thumb1Bitmap = null;
        description = null;
    }

    /**
     * The copy shares the same Bitmap object rather than duplicating its pixels.
     */
    public ArticleImage copy() {
        ArticleImage copy = new ArticleImage();
        copy.thumb1Bitmap = thumb1Bitmap;
        copy.description = description;
        return copy;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getThumb1Bitmap() {
        return thumb1Bitmap;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb1Bitmap(Bitmap thumb1Bitmap) {
        this.thumb1Bitmap = thumb1Bitmap;
    }
}
