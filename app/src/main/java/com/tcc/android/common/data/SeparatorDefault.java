/*
 * Holds the left and right labels of a default separator row; the setters trim their argument, the
 * constructors store values as given, and the one-argument constructor leaves right null.
 */
package com.tcc.android.common.data;

public class SeparatorDefault extends TCCData
{
    public String left;
    public String right;

    public SeparatorDefault( String left )
    {
        this.left = left;
    }
    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public void setLeft(String left)
    {
        this.left = left.trim();
    }

    public void setRight(String right){
        this.right = right.trim();
    }

    public SeparatorDefault(String left, String right)
    {
        this.left = left;
        this.right = right;
    }
}
