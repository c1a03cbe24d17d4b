/*
 * Holds a parsed ad configuration: zones keyed by their code, a serial and a data string, and
 * prebid settings keyed by name, all filled through setters by the configuration parser.
 */
package com.tcc.android.common.banner;

import android.content.Context;

import java.util.HashMap;

public class TCCBanner {

    public HashMap<String, TCCBannerZona> zones;
    public Context context;

    /**
     * These start out empty, so the getters never return null before a value is set.
     */
    public String seriale = "";
    public String data = "";
    public HashMap<String, String> prebids;

    public TCCBanner(Context context) {
        this.zones = new HashMap<String, TCCBannerZona>();
        this.context = context;
        this.seriale = "";
        this.data = "";
        this.prebids = new HashMap<String, String>();
    }

    public void addZona(String zona, TCCBannerZona bannerZona) {
        // A second zone with the same code replaces the first.
        this.zones.put(zona, bannerZona);
    }

    public Context getContext() {
        return context;
    }

    public String getData() {
        return data;
    }

    public String getPrebid(String key) {
        if (prebids.containsKey(key)) {
            return prebids.get(key);
        }
        return null;
    }

    public String getSeriale() {
        return seriale;
    }

    public TCCBannerZona getZona(String zona) {
        // Returns null for an unknown code, so callers must check the result.
        if (zones.containsKey(zona)) {
            return zones.get(zona);
        }
        return null;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPrebid(String key, String value) {
        this.prebids.put(key, value);
    }

    public void setSeriale(String seriale) {
        this.seriale = seriale;
    }
}
