/*
 * Live-match subscription that recognises three type keys, each mapped to a distinct power-of-two
 * code. countAccepted and getTypes both read the comma-separated list from getTypesAvailable. They
 * reduce each entry to its first two dash-separated parts and keep only those found in typeCodes.
 */
package com.tcc.android.common.live.data;

import com.tcc.android.common.subscriptions.Subscription;

import java.util.Arrays;
import java.util.HashMap;

public class LiveSubscription extends Subscription
{
	public static final HashMap<String, Integer> typeCodes = new HashMap<String, Integer>()
	{
		{
			put("match-start", Integer.valueOf(1));
			put("match-goal", Integer.valueOf(2));
			put("match-end", Integer.valueOf(4));
		}
	};

	/**
	 * Example: "match-goal-x,match-end,news-item" counts 2, because "match-goal" and "match-end"
	 * are keys and "news-item" is not.
	 */
	@Override
	public int countAccepted()
	{
		String[] ta = getTypesAvailable().split(",");
		int result = 0;

		for (String ts : ta)
		{
			String[] tss = ts.split("-");

			if (typeCodes.containsKey(tss[0] + "-" + tss[1])) result ++;
		}

		return result;
	}

	@Override
	public int getTypeCodeK(String typeKey)
	{
		// An unknown key gives 0, which equals none of the codes.
		if (typeCodes.containsKey(typeKey)) return typeCodes.get(typeKey).intValue();
		return 0;
	}

	@Override
	public String[] getTypes()
	{
		String[] ta = getTypesAvailable().split(",");
		String[] result = new String[ta.length];
		int n = 0;

		for (String ts : ta)
		{
			String[] tss = ts.split("-");
			String tc = tss[0] + "-" + tss[1];

			if (typeCodes.containsKey(tc))
			{
				result[n] = tc;
				n ++;
			}
		}

		// The array is sized for every entry and then trimmed to the n matches. Duplicates are
		// kept, so "match-end,match-end-1" returns "match-end" twice.
		return Arrays.copyOf(result, n);
	}

	@Override
	public Subscription newSubscription()
	{
		return new LiveSubscription();
	}

}
