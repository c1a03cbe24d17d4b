/*
 * Contract each banner network fulfils so TCCBannerRequest can drive it without knowing its kind;
 * the request forwards its own cancel, pause and resume to the networks it holds.
 */
package com.tcc.android.common.banner;

import android.content.Intent;

public interface TCCBannerNetworkInterface {
		
	public void cancel();
	
	public void pause();
	
	public void resume();
		
	public void showBanner(TCCBannerRequest request, String placement);
	
	public String getSize();
	
	public String getVastUrl();
	
	public boolean isNative();
	
	public void loadInterstitial(TCCBannerRequest request, String placement);
	public boolean showInterstitial(Intent intent);
}
