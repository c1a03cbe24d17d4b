/*
 * Holds one zone's settings as built by its caller: a backup network, networks added in order
 * through addNetwork, and positions parsed from a string. TCCBannerRequest copies the network list
 * and reads the frequency cap for each request.
 */
package com.tcc.android.common.banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zone configuration: frequency cap in seconds, size, per-page positions and the ordered
 * network list.
 */
public class TCCBannerZona {
	
	public int frequencyCap = 0;
	public String size = null;
	public String zoneName = "";
	public BaseBannerNetwork backup = null;
	public List<BaseBannerNetwork> networks = new ArrayList<BaseBannerNetwork>();
	public Map<String,Integer> positions = new HashMap<String,Integer>();
	
	public TCCBannerZona(String zona, int fc, String size, String positions, BaseBannerNetwork backupNetwork) {
		
		zoneName = zona;
		this.size = size;
		backup = backupNetwork;
		// Comma-separated "page|position" pairs, e.g. "home|3,news|5" gives {home=3, news=5}; a
		// repeated page keeps its first value, malformed pairs are skipped, and a non-numeric
		// position throws NumberFormatException.
		if (positions != null) {
			String p[] = positions.split(",");
			for (String position: p) {
				String pos[] = position.split("\\|");
				if (pos.length == 2) {
					if (!this.positions.containsKey(pos[0])) {
						this.positions.put(pos[0],Integer.valueOf(pos[1]));
					}
				}
			}
		}
		if (fc != 0) {
			frequencyCap = fc;
		}
		// An interstitial zone given 0 gets a default of 86400 s, one day; other zones with 0 have
		// no cap.
		if (zoneName.equals(TCCBannerRequest.BANNER_ZONE_INTERSTITIAL)) {
			if (fc == 0) {
				frequencyCap = 3600 * 24;
			}
		}
	}
	
	public void addNetwork(BaseBannerNetwork network) {
		networks.add(network);
	}
	
	public BaseBannerNetwork getBackup() {
		return backup;
	}
	
	public List<BaseBannerNetwork> getNetworks() {
		return networks;
	}
	
	public String getSize() {
		return size;
	}
	
	public String getZona() {
		return zoneName;
	}
	public int getFrequencyCap() {
		return frequencyCap;
	}
	
	/**
	 * Returns null when the page has no configured position.
	 */
	public Integer getPosition(String pagina) {
		return this.positions.get(pagina);
	}

}
