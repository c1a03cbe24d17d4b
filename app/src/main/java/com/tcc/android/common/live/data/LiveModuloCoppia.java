/*
 * Pairs two strings, modulo1 and modulo2, which Modulo2Item shows side by side in one row.
 */
package com.tcc.android.common.live.data;

import com.tcc.android.common.data.TCCData;

public class LiveModuloCoppia extends TCCData
{
	// Content
	public String modulo1 = null;
	public String modulo2 = null;
	
	public LiveModuloCoppia()
	{
		modulo1 = null;
		modulo2 = null;
	}

	public LiveModuloCoppia(String modulo1, String modulo2)
	{
		this.modulo1 = modulo1;
		this.modulo2 = modulo2;
	}

	public void clear()
	{
		modulo1 = null;
		modulo2 = null;
	}

	/**
	 * Strings are immutable, so this copy is fully independent of its source.
	 */
	public LiveModuloCoppia copy()
	{
		LiveModuloCoppia coppia = new LiveModuloCoppia();
		
		coppia.modulo1 = modulo1;
		coppia.modulo2 = modulo2;
		
		return coppia;
	}

	public String getModulo1()
	{
		return modulo1;
	}

	public String getModulo2()
	{
		return modulo2;
	}

	public void setModulo1(String modulo1)
	{
		this.modulo1 = modulo1;
	}

	public void setModulo2(String modulo2)
	{
		this.modulo2 = modulo2;
	}

}
