package com.tcc.android.common.data;

/**
 * Base class for data helper.
 */
public class TCCData
{
    // a marker base class!

    public TCCData(){}
}
