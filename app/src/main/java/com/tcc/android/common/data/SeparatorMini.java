/*
 * Holds the left, center and right labels of a compact separator row; the constructor sets only
 * center, leaving left and right null, and every setter trims its argument.
 */
package com.tcc.android.common.data;

public class SeparatorMini extends TCCData
{
    public String left;
    public String center;
    public String right;

    public SeparatorMini( String center )
    {
        this.center = center;
    }

    public String getCenter()
    {
        return center;
    }

    public String getLeft()
    {
        return left;
    }

    public String getRight()
    {
        return right;
    }

    public void setCenter( String center )
    {
        this.center = center.trim();
    }

    public void setLeft( String left )
    {
        this.left = left.trim();
    }

    public void setRight( String right )
    {
        this.right = right.trim();
    }
}
