/*
 * Shows an HTML banner: the unit id is used as a URL, fetched on a low-priority background thread,
 * and the body is wrapped in a centered page loaded into a transparent WebView that is html_height
 * dp tall. The thread reports back through a Handler created in showBanner, so the WebView update,
 * tracking and onBannerShow run on the thread that called showBanner. A failed or empty fetch, or
 * an error while building the view, asks the request for the next network with backup allowed.
 * Interstitial, cancel, pause and resume do nothing for this network.
 */
package com.tcc.android.common.banner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TCCBannerNetworkHtml extends BaseBannerNetwork {
	
	public WebView webView = null;
	public TCCBannerRequest request = null;
	public HtmlFetchThread fetchThread = null;
	public String placement;
	public int htmlHeight = 50;
	
	/**
	 * Downloads the body as one string, losing line breaks because readLine strips them, and posts
	 * it with an error code to the handler.
	 */
	public class HtmlFetchThread extends Thread {
		
		public String url;
		public Handler handler;
		
		public HtmlFetchThread(Handler h, String url) {
			super();
			handler = h;
			this.url = url;
		}
		
		@Override
		public void run() {
			String banner = "";
			// 0 = ok, 1 = empty response, 2 = connection or read failure
			int errore = 2;
			try {
				URL u = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			    conn.setConnectTimeout(5000);
			    conn.setReadTimeout(5000);
			    
			 // read the response
	            InputStream in = conn.getInputStream();
	            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	            String line;
	            
				while((line = reader.readLine()) != null) {
				    banner+= line;
				}
				reader.close();
				errore = 0;
			} catch (Exception e) {
			}
				
			// A failure after partial reading keeps code 2 unless the collected text is blank,
			// which turns it into 1; a successful but whitespace-only body also gives 1.
			if (banner.trim().length() == 0) {
				errore = 1;
			}
			
			// The message is sent in every case, so the handler alone decides between showing the
			// banner and moving on.
			Message m = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("banner", banner);
			b.putInt("error", errore);
			m.setData(b);
			handler.sendMessage(m);
		}
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void showBanner(final TCCBannerRequest request, String placement) {
		
		this.placement = placement;
		
		this.request = request;
		
		// Built on the thread calling showBanner and bound to its Looper, so handleMessage runs
		// there; it does nothing once request is null.
		Handler myHandler =   new Handler() {
			
		@Override
		public void handleMessage(Message m) {
			if (TCCBannerNetworkHtml.this.request != null) {
				
				Bundle b = m.getData();
				
				String banner = b.getString("banner");
				int error = b.getInt("error");
				
				String pagina = TCCBannerNetworkHtml.this.request.getPagina();
				
				// The error code goes out as the track's errcode ("1" or "2"); passing backup=true
				// lets the zone's backup network run when no regular network is left.
				if (error != 0) {
					TCCBannerNetworkHtml.this.request.sendTrack(getID(),getTrackMode(),getTrack(),pagina,String.valueOf(error));
					TCCBannerNetworkHtml.this.request.showNextBanner(TCCBannerNetworkHtml.this.placement, true);
				} else {
					String htmlBanner = "<html><body style='margin:0px;'><div align='center'>" + banner + "</div></body></html>";
					TCCBannerNetworkHtml.this.webView.loadDataWithBaseURL(null, htmlBanner, "text/html","UTF-8", null);
					TCCBannerNetworkHtml.this.webView.setVisibility(View.VISIBLE);
					TCCBannerNetworkHtml.this.request.sendTrack(getID(),getTrackMode(),getTrack(),pagina,null);							
					TCCBannerNetworkHtml.this.request.onBannerShow(webView);
				}
			}
			
		}
		};
		
		try {
			
			// The WebView stays GONE until a successful fetch makes it visible.
			webView =  new WebView(this.request.getContext());
			webView.setVisibility(View.GONE);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setBackgroundColor(Color.TRANSPARENT);
			
			 // Every link the banner tries to open is handed to an external ACTION_VIEW activity
			 // instead of loading inside the WebView; a link that no app opens is ignored.
			 webView.setWebViewClient(new WebViewClient() {
				    @Override
				    public boolean shouldOverrideUrlLoading(WebView view, String url) {

				    	Intent lIntent = new Intent(Intent.ACTION_VIEW);
		    			lIntent.setData(Uri.parse(url));
		    			try {
		    				TCCBannerNetworkHtml.this.request.getContext().startActivity(lIntent);
		    			} catch (Exception e) {
		    			}
				    	return true;

				    }
			});

			// Converts the dp height to pixels, e.g. 50 dp at density 2.0 gives 100 px; the width
			// fills the parent.
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.htmlHeight, this.request.getContext().getResources().getDisplayMetrics());
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
			webView.setLayoutParams(lp);
			
			// getID() returns the unit id, which is the URL fetched here.
			fetchThread = new HtmlFetchThread(myHandler, getID());
			fetchThread.setPriority(Thread.MIN_PRIORITY);
			fetchThread.start();

		} catch (Throwable t) {
			// Any Throwable while building the WebView skips straight to the next network, with
			// backup allowed.
			this.request.showNextBanner(placement, true);
		}
		
	}

	/**
	 * The base constructor parses the shared keys first; htmlHeight stays 50 when html_height is
	 * absent or unreadable.
	 */
	public TCCBannerNetworkHtml(JSONObject object) {
		super(object);
		try {
			if (object.has("html_height")) {
				this.htmlHeight = object.getInt("html_height");
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void cancel() {

	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}

	/**
	 * Shallow copy: webView, request and fetchThread are shared with the source object until
	 * showBanner reassigns them.
	 */
	@Override
	public TCCBannerNetworkHtml clone() {
		try {
			return (TCCBannerNetworkHtml) super.clone();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void loadInterstitial(TCCBannerRequest request, String placement) {
	}

	@Override
	public boolean showInterstitial(Intent intent) {
		return false;
	}

}
