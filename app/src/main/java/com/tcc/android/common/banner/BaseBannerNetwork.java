/*
 * Holds one ad network's settings, read from a JSON object, and answers what a request asks before
 * using it: whether the network may run on a page, which coverage percentage applies at the
 * current hour, and which tracking URL and mode to use. Subclasses supply the display methods of
 * TCCBannerNetworkInterface. TCCBannerRequest.nextNetwork hands out a clone() of the chosen
 * network, so each show works on its own shallow copy while the page lists and coverage map stay
 * shared with the original.
 */
package com.tcc.android.common.banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseBannerNetwork implements TCCBannerNetworkInterface, Cloneable {
	
	public boolean nativeBanner = false;
	public String size = null;
	public String unitId = "";
	public String track = null;
	// bit 1 tracks successes, bit 2 tracks failures
	public int trackMode = 3;
	public List<String> includedPages;
	public List<String> excludedPages;
	public   int coverage = 100;
	public   HashMap<Integer,Integer> coverageMap;
	
	public BaseBannerNetwork(String id) {
		unitId = id;
	}
	
	public BaseBannerNetwork(JSONObject object) {
		parseConfiguration(object);
	}
	
	/**
	 * Parses comma-separated "hour|percent" pairs, e.g. "8|50,22|0" gives {8=50, 22=0}; entries
	 * without exactly one "|" are skipped, and a non-numeric part throws NumberFormatException.
	 */
	public final HashMap<Integer,Integer> parseCoverageMap(String support) {
		ArrayList<String> cMap = new ArrayList<String>(Arrays.asList(support.split(",")));
		HashMap<Integer,Integer> cM = new HashMap<Integer,Integer>();
		
		for(String coverageString: cMap) {
			String covArr[] = coverageString.split("\\|");
			if (covArr.length == 2) {
				cM.put(Integer.parseInt(covArr[0]), Integer.parseInt(covArr[1]));
			}
		}
		return cM;
	}
	
	/**
	 * A null page passes. When includedPages is set it alone decides and excludedPages is ignored;
	 * otherwise the page must be absent from excludedPages.
	 */
	public boolean checkPagine(String p) {
		
		if (p == null) {
			return true;
		}
		
		if (includedPages ==  null && excludedPages == null) {
			return true;
		}
		
		if (includedPages != null) {
			return includedPages.contains(p);
		} else {
			return !excludedPages.contains(p);
		}
	}
	
	@Override
	public BaseBannerNetwork clone() {
		try {
			return (BaseBannerNetwork) super.clone();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the percentage that nextNetwork compares its random draw against: the coverageMap
	 * entry for the current local hour (0–23) if there is one, else the flat coverage; e.g. with
	 * map {22=0}, 22:15 gives 0 and 21:59 gives coverage.
	 */
	public int getCopertura() {
		
		int result = coverage;
		
		if (coverageMap != null) {
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			if (coverageMap.containsKey(hour)) {
				result = coverageMap.get(hour);
			}
		}
		return result;
	}
	
	public String getID() {
		return unitId;
	}
	
	@Override
	public String getSize() {
		return size;
	}
	
	/**
	 * A blank track is returned as null, which makes sendTrack skip tracking entirely.
	 */
	public String getTrack() {
		
		if (track != null && track.trim().length() == 0) {
			return null;
		}
		return track;
	}
	
	public int getTrackMode() {
		return trackMode;
	}
	
	@Override
	public String getVastUrl() {
		return unitId;
	}
	
	@Override
	public boolean isNative() {
		return nativeBanner;
	}
	
	/**
	 * Each key is optional and overwrites its field only when present; any exception, such as a
	 * malformed copertura_map, silently aborts the rest, so later keys keep their previous values.
	 * Page lists are split on commas without trimming, so " home" does not match "home".
	 */
	public void parseConfiguration(JSONObject object) {
		try {
			if (object.has("unita")) {
				unitId = object.getString("unita");
			}
			
			if (object.has("copertura")) {
				coverage = object.getInt("copertura");
			}
						
			if (object.has("copertura_map")) {
				coverageMap = parseCoverageMap(object.getString("copertura_map"));
			}
			
			if (object.has("size")) {
				size = object.getString("size");
			}
			
			if (object.has("track")) {
				track = object.getString("track");
			}
			
			if (object.has("track_mode")) {
				trackMode = object.getInt("track_mode");
			}
			if (object.has("pagine_incluse")) {
				includedPages = new ArrayList<String>(Arrays.asList(object.getString("pagine_incluse").split(",")));
			}
			
			if (object.has("pagine_escluse")) {
				excludedPages = new ArrayList<String>(Arrays.asList(object.getString("pagine_escluse").split(",")));
			}
		} catch (Exception e) {
		}
	}
	
	public void setCopertura(int s) {
		coverage = s;
	}
	
	public void setCoperturaMap(String support) {
		
		coverageMap = parseCoverageMap(support);
		
	}
	
	public void setIsNative(boolean s) {
		nativeBanner = s;
	}
	
	public void setSize(String s) {
		size = s;
	}

}
