/*
 * Holds the single left label of a headline separator; setLeft trims it, and the constructor
 * stores it as given.
 */
package com.tcc.android.common.data;

public class SeparatorHeadline extends TCCData
{
    public String left;

    public SeparatorHeadline( String left )
    {
        super();
        this.left = left;
    }

    public String getLeft()
    {
        return left;
    }

    public void setLeft( String left )
    {
        this.left = left.trim();
    }
}
