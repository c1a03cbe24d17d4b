/*
 * Holds the text of a loading row; setText trims it, while the String constructor stores it as
 * given.
 */
package com.tcc.android.common.data;

public class Loading extends TCCData {

    public String text;

    public Loading() {
        super();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text.trim();
    }
    public Loading(String text) {
        this.text = text;
    }
}
