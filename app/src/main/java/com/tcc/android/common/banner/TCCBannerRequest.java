/*
 * One ad request for a zone and page. It copies the zone's network list, enforces the zone's
 * frequency cap through a timestamp in the default SharedPreferences, and picks networks in list
 * order, using each network's coverage as a probability. A picked network is removed and cloned,
 * so each retry through showNextBanner moves further down the list, then falls back once to the
 * backup network, then reports onEmptyBanner. preloadNextBanner can make the pick in advance, and
 * the preloaded flag makes the next showNextBanner use that pick instead of picking again.
 */
package com.tcc.android.common.banner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tcc.android.tmw.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class TCCBannerRequest {
	
	public static final String BANNER_ZONE_320x50_INLINE           = "320x50_inline";
	public static final String BANNER_ZONE_300x250_INLINE          = "300x250_inline";
	public static final String BANNER_ZONE_PREROLL                 = "preroll";
	public static final String BANNER_ZONE_LIST_INLINE             = "list_inline";
	public static final String BANNER_ZONE_INTERSTITIAL            = "interstitial";
	public static final String BANNER_ZONE_320x50                  = "320x50";
	
	public BaseBannerNetwork backupNetwork = null;
	public TCCBannerZona zone = null;
	public final String uuid;
	public final String zoneName;
	public final String page;
	public final Context context;
	public List<BaseBannerNetwork> networks = new ArrayList<BaseBannerNetwork>();
	public String serial;
	public int frequencyCap = 0;
	public TCCBannerRequestListener listener = null;
	public boolean preloaded = false;
	public TCCBannerNetworkInterface interstitialBanner = null;
	public TCCBannerNetworkInterface preloadBanner = null;
	
	/**
	 * The list is copied so that removals in nextNetwork leave the zone untouched; for an unknown
	 * zone, zone stays null and loadBanner does nothing.
	 */
	public TCCBannerRequest(TCCBanner banner, String zona, String pagina) {
		context = banner.getContext();
		zoneName = zona;
		page = pagina;
		uuid = UUID.randomUUID().toString();
		serial = banner.getSeriale();
		zone = banner.getZona(zoneName);
		if (zone != null) {
			backupNetwork = zone.getBackup();
			networks =  new ArrayList<BaseBannerNetwork>(zone.getNetworks());
		}
		
	}
	
	/**
	 * Stores the cap in seconds for setLastTimeRequest and returns whether more than that many
	 * seconds have passed since this zone last showed. The key uses the zone name with its first
	 * letter uppercased, e.g. "tccPreferenceBannerLastRequestInterstitial". With a cap of 60, a
	 * show 61 s ago gives true and exactly 60 s gives false.
	 */
	public final boolean canRequest(int frequencyCap) {
		this.frequencyCap = frequencyCap;
		if (this.frequencyCap == 0) {
			return true;
		}
		if (zoneName == null || zoneName.trim().length() == 0) {
			return false;
		}
		String zonaNome = zoneName.substring(0, 1).toUpperCase() + zoneName.substring(1);
		long now = new Date().getTime();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		long last = prefs.getLong("tccPreferenceBannerLastRequest" + zonaNome, 0);
		
		// With no stored time, an interstitial zone records now and treats it as the last show, so
		// the first interstitial waits a full cap period.
		if (last == 0 && zoneName.equals(BANNER_ZONE_INTERSTITIAL)) {
			setLastTimeRequest();
			last = now;
		}
		
		// Casting to long keeps the seconds-to-milliseconds product from overflowing int.
		return (now - last) > (this.frequencyCap * (long)1000);
	}
	
	/**
	 * Walks the list in order; each network allowed on the page draws r.nextInt(99), giving 0–98,
	 * and wins when the draw is below its coverage. Coverage 100 always wins, 50 wins on draws
	 * 0–49, and 0 never wins; the loop stops at the first winner.
	 */
	public final BaseBannerNetwork nextNetwork() {
		BaseBannerNetwork net = null;
		Random r = new Random();
		for(int i=0; ((networks.size() > i) && (net == null)); i++) {
			BaseBannerNetwork n = this.networks.get(i);
			if (page == null || n.checkPagine(page)) {
				int prob = r.nextInt(99);
				if (prob < n.getCopertura()) {
					net = n;
				}
				
			}
		}
		// Removing the original keeps one request from picking the same network twice; the caller
		// gets a clone.
		if (net != null) {
			networks.remove(net);
			net = net.clone();
		}
		
		return net;
	}
	
	public void cancel() {
		
		if (preloadBanner != null) {
			preloadBanner.cancel();
		}
		
		if (interstitialBanner != null) {
			interstitialBanner.cancel();
		}
	}
	
	public Context getContext() {
		return context;
	}
	
	public String getPagina() {
		return page;
	}
	
	public TCCBannerNetworkInterface getPreloadBanner() {
		return preloadBanner;
	}
	
	public String getUUID() {
		return uuid;
	}
	
	public String getZona() {
		return zoneName;
	}
	
	/**
	 * Interstitial zones load an interstitial, and the 320x50 zone also needs
	 * R.bool.show_banner_320_50. Every other zone goes to showNextBanner with backup=false, so a
	 * first attempt never uses the backup.
	 */
	public void loadBanner(String placement) {
		if (zone != null) {
			if (this.canRequest(zone.getFrequencyCap())) {
				if (zoneName.equals(BANNER_ZONE_INTERSTITIAL)) {
					loadNextInterstitial(placement);
				} else if (!zoneName.equals(BANNER_ZONE_320x50) || this.context.getResources().getBoolean(R.bool.show_banner_320_50)) {
					showNextBanner(placement, false);
				}
			}
		}
	}
	
	public void loadNextInterstitial(String placement) {
		TCCBannerNetworkInterface interstitial  = nextNetwork();
		if (interstitial != null) {
			Log.d("TCCADS " + getUUID() + " " + getZona(), "0 get network " );
			interstitial.loadInterstitial(this,placement);
			// Kept so that showInterstitial, cancel, pause and resume reach the loaded network.
			interstitialBanner = interstitial;
		} else {
			if (listener != null) {
				listener.onEmptyBanner(this.zoneName);
			}
		}	
	}
	
	public void onBannerNativeShow(NativeAd nativeAd) {
		this.setLastTimeRequest();
		if (listener != null) {
			listener.onBannerNativeLoaded(this, this.zoneName, nativeAd);
		}
	}
	
	public void onBannerPrerollShow() {
		this.setLastTimeRequest();
	}
	
	/**
	 * Restarts the frequency-cap clock before the listener receives the view.
	 */
	public void onBannerShow(View banner) {
		this.setLastTimeRequest();
		if (listener != null) {
			listener.onBannerLoaded(this, this.zoneName, banner);
		}
	}
	
	public void pause() {
		if (preloadBanner != null) {
			preloadBanner.pause();
		}
		
		if (interstitialBanner != null) {
			interstitialBanner.pause();
		}
	}
	
	/**
	 * Sets preloaded even when nothing was picked, so the next showNextBanner does not pick again
	 * and goes straight to the backup or empty case. Returns whether a network was picked.
	 */
	public boolean preloadNextBanner() {
		if (zone != null) {
			if (this.canRequest(zone.getFrequencyCap())) {
				preloadBanner = nextNetwork();
			} else {
				preloadBanner = null;
			}
		} else {
			preloadBanner = null;
		}

		preloaded = true;
		
		return preloadBanner != null;
	}
	
	public void resume() {
		if (preloadBanner != null) {
			preloadBanner.resume();
		}
		
		if (interstitialBanner != null) {
			interstitialBanner.resume();
		}
	}
	
	/**
	 * Nothing is sent without a track URL. Mode bit 1 allows success tracks (errore null) and bit
	 * 2 allows failure tracks, so mode 2 sends only failures and 3 sends both.
	 */
	public void sendTrack(final String id, final int mode, final String track,final String pagina,final String errore) {
		if (track == null) {
			return;
		}
		
		// mode bit 1 tracks successes, bit 2 tracks failures
		if (mode == 0) {
			return;
		}
		
		if (errore == null && (mode & 1)!= 1) {
			return;
		}
		
		if (errore != null && (mode & 2) != 2) {
			return;
		}
		
		Runnable tracker = new Runnable() {
			public void run() {
				String pkg = "";
				String ver = "";
				try {
					PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					pkg = "&app_name=" + info.packageName;
					ver = "&app_version=" + info.versionName;
				} catch (Exception e) {
					
				}
				try {
					String p = "";
					if(pagina != null && pagina.trim().length() > 0) {
						p = "&pagina=" + pagina;
					}
					String s = "";
					if (serial.trim().length() > 0) {
						s = "&seriale=" + serial;
					}
					String m = "";
					// Adds "?" only when the track has no query yet, so the parameters that follow
					// start one; values are appended without URL encoding.
					if (!track.contains("?")) {
						m ="?";
					}
					String url = track + m + "&os=1" + s + pkg + ver + p;
					if (errore != null) {
						url += "&errcode=" + errore;
					}

					URL u = new URL(url);
					HttpURLConnection conn;
					conn = (HttpURLConnection) u.openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(2000);
					conn.connect();
					// Reading the response message makes the request go out; the body is ignored
					// and every error is dropped.
					conn.getResponseMessage();
	                conn.disconnect();
				} catch (Exception e) {
				}
			}
		};
		
		(new Thread(tracker)).start();
		
	}
	
	public void setLastTimeRequest() {
		if (zoneName == null || zoneName.trim().length() == 0) {
			return;
		}
		
		// Writes only when canRequest stored a nonzero cap, because with no cap the timestamp is
		// never read.
		if (frequencyCap > 0) {
			String zonaNome = zoneName.substring(0, 1).toUpperCase() + zoneName.substring(1);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			long now = new Date().getTime();
			SharedPreferences.Editor e = prefs.edit();
			e.putLong("tccPreferenceBannerLastRequest" + zonaNome, now);
			e.apply();
		}
		
	}
	
	public void setLister(TCCBannerRequestListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Starts the given intent as a new task when there is no interstitial, or when it returns
	 * false or throws.
	 */
	public void showInterstitial(Intent intent) {
		boolean res = false;
		if (interstitialBanner != null) {
			try {
				res = interstitialBanner.showInterstitial(intent);
				if (res) {
					return;
				}
			} catch(Exception e) {
			}
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	
	}
	
	public void showNextBanner(String placement, boolean backup) {
		if (!preloaded) {
			preloadBanner = nextNetwork();
		}
		
		// A preload is used once; the next call picks again.
		preloaded = false;
		
		if (preloadBanner != null) {
			Log.d("TCCADS " + getUUID() + " " + getZona(), "0 get network " + preloadBanner.getSize());
			preloadBanner.showBanner(this,placement);
		} else {
			if  (backup && backupNetwork != null) {
				preloadBanner = backupNetwork.clone();
				// Cleared after use, so the backup runs at most once per request.
				backupNetwork = null;
				Log.d("TCCADS " + getUUID() + " " + getZona(), "0 get backup " + preloadBanner.getSize());
				preloadBanner.showBanner(this,placement);

			} else {
				if (listener != null) {
					listener.onEmptyBanner(zoneName);			
				}
			}
		}
	}
	
	public interface TCCBannerRequestListener {
		
		public void onBannerLoaded(TCCBannerRequest req, String zoneName, View view);
		
		public void onBannerNativeLoaded(TCCBannerRequest req, String zoneName, NativeAd nativeAd);
		
		public void onEmptyBanner(String zoneName);
	}
}
