/*
 * Holds the content of a subhead separator: either a date or a left label with an optional
 * description. The constructors store values as given, the label setters trim their argument, and
 * setDate keeps the reference it is passed.
 */
package com.tcc.android.common.data;

import java.util.Date;

public class SeparatorSubhead extends TCCData {
    public String left;
    public String description;
    public Date date;

    /**
     * Leaves left and description null; SeparatorSubheadItem then shows the day label built from
     * the date.
     */
    public SeparatorSubhead( Date date ) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getLeft()
    {
        return left;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescription( String desc )
    {
        this.description = desc.trim();
    }
    public void setLeft( String left )
    {
        this.left = left.trim();
    }

    public SeparatorSubhead( String left )
    {
        super();
        this.left = left;
    }

    public SeparatorSubhead( String left, String desc )
    {
        super();
        this.left = left;
        this.description = desc;
    }
}
