/*
 * Base for live items that gives a Long sort key, 0 by default.
 */
package com.tcc.android.common.live.data;

import com.tcc.android.common.data.TCCData;

public class LiveItemOrdered extends TCCData
{
	public Long getOrderInfo()
	{
		return Long.valueOf(0L);
	}

}
