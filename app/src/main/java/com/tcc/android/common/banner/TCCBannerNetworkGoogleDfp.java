/*
 * Serves ads for one configured ad unit through the Google Mobile Ads ad manager classes, either
 * as an inline banner view or as an interstitial. showBanner and loadInterstitial store the
 * TCCBannerRequest, which supplies the context, zone and page and receives the outcome: successes
 * are tracked and shown, and failures are tracked and handed back so the request can try its next
 * network. pause, resume and cancel forward lifecycle events to the current banner view.
 * getAdaptiveSize reads the stored request, so sizesFor works only after a request has been
 * stored.
 */
package com.tcc.android.common.banner;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import org.json.JSONObject;

public class TCCBannerNetworkGoogleDfp extends BaseBannerNetwork {

    public TCCBannerRequest request;
    public AdManagerAdView adView;
    public AdManagerInterstitialAd interstitialAd;

    /**
     * Comma-separated page names for which the page URL is sent as the content URL; matching is by
     * substring.
     */
    public String contentUrl;

    public TCCBannerNetworkGoogleDfp(String id){
        super(id);
        contentUrl = "home,read";
    }

    public TCCBannerNetworkGoogleDfp(JSONObject object){
        super(object);
    }

    /**
     * Chooses the allowed sizes from the zone code and the configured size. For example, zone
     * "list_inline" with size "300x250" gives only MEDIUM_RECTANGLE, with no size it offers the
     * adaptive size first and then BANNER, and an unknown zone keeps the default of BANNER plus
     * adaptive.
     */
    public final AdSize[] sizesFor(String zona){

        // The default is built before the switch, so getAdaptiveSize runs for every zone even when
        // the result is replaced.
        AdSize[] size = new AdSize[]{AdSize.BANNER,this.getAdaptiveSize()};

        switch (zona){
            case "320x50_inline":
                // "320x100" and "0x100" both give LARGE_BANNER here; any other size keeps the
                // default.
                if (this.getSize() != null && this.getSize().equals("320x100")) {
                    size = new AdSize[]{AdSize.LARGE_BANNER};
                }else{
                    if (this.getSize() != null && this.getSize().equals("0x100")) {
                        size = new AdSize[]{AdSize.LARGE_BANNER};
                    }
                }
                break;
            case "list_inline":
                if (this.getSize() != null){
                    if (this.getSize().equals("320x100")) {
                        size = new AdSize[]{AdSize.LARGE_BANNER};
                    } else if (this.getSize().equals("300x250")) {
                        size = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
                    }
                }else{
                    size = new AdSize[]{this.getAdaptiveSize(),AdSize.BANNER};
                }
                break;
            case "300x250_inline":

                size = new AdSize[]{AdSize.MEDIUM_RECTANGLE};
                break;
        }

        return size;
    }

    /**
     * Uses the screen width in dp minus 20. Example: 1080 px at density 2.625 is 411.4 dp, cast to
     * 411, giving an adaptive banner 391 dp wide for the current orientation. The request context
     * must be an Activity, or the cast throws.
     */
    public final AdSize getAdaptiveSize() {
        Activity activity=((Activity)request.getContext());

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density)-20;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(request.getContext(), adWidth);
    }

    @Override
    public void pause(){
        if (this.adView!=null){
            this.adView.pause();
        }
    }

    @Override
    public void resume(){
        if (this.adView!=null){
            this.adView.resume();
        }
    }

    @Override
    public void cancel(){
        if (this.adView!=null){
            this.adView.destroy();
        }
    }

    @Override
    public void parseConfiguration(JSONObject object){
        // Base fields are parsed first, and a read error on the content URL key is ignored.
        super.parseConfiguration(object);

        try {
            // When "google_contenturl" is absent, contentUrl becomes "home, read".
            if (object.has("google_contenturl")){
                contentUrl = object.getString("google_contenturl");
            }
            else{
                contentUrl = "home, read";
            }
        }catch(Exception er){
        }
    }

    @Override
    public void loadInterstitial(TCCBannerRequest request, final String placement){
        this.request = request;

        // Errors while starting the load are swallowed without trying the next network.
        try {

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

            AdManagerAdRequest adRequest = builder.build();

            AdManagerInterstitialAdLoadCallback interstitialAdLoadCallback = new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd mAdManagerInterstitialAd) {

                    // The ad is kept until showInterstitial uses it; nothing is shown at load
                    // time.
                    interstitialAd = mAdManagerInterstitialAd;
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    // A failed load is tracked with its error message, and the request moves to
                    // its next interstitial network for the same placement.
                    TCCBannerNetworkGoogleDfp.this.request.sendTrack(getID(), getTrackMode(), getTrack(), null, loadAdError.getMessage());
                    TCCBannerNetworkGoogleDfp.this.request.loadNextInterstitial(placement);

                    interstitialAd = null;
                }
            };

            AdManagerInterstitialAd.load(this.request.getContext(), this.getID(), adRequest, interstitialAdLoadCallback);

        } catch (Throwable tw) {
        }
    }

    @Override
    public boolean showInterstitial(final Intent intent){
        // Returns false, without starting the intent, when no ad has loaded or no request was
        // stored; true means the intent will start once the ad closes or fails to show.
        if (this.interstitialAd!=null && this.request != null) {

            this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field on display means one loaded ad is shown at most once; the
                    // show time and an impression are then recorded.
                    interstitialAd = null;

                    request.setLastTimeRequest();
                    request.sendTrack(getID(), getTrackMode(), getTrack(), null, null);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The target activity starts only after the ad is dismissed or fails to show.
                    request.getContext().startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    interstitialAd = null;
                    request.getContext().startActivity(intent);
                }
            });
            this.interstitialAd.show((Activity) this.request.getContext());
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void showBanner(final TCCBannerRequest request,final String url){

        this.request = request;

        final String pagina = this.request.getPagina();

        try {
            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "1 request google-dfp (" + this.getID() + ")");

            adView = new AdManagerAdView(this.request.getContext());

            adView.setAdUnitId(this.getID());
            adView.setAdSizes(sizesFor(request.getZona()));

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

            // Example: with contentUrl "home, read", page "read" and a non-empty url, the url is
            // attached as the content URL; page "list" is not contained, so nothing is attached.
            if (pagina!=null && url!=null && url.length()>0){
                if (this.contentUrl.contains(pagina)) {
                    builder.setContentUrl(url);
                }
            }

            AdManagerAdRequest adRequest = builder.build();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    if (adView.getResponseInfo()!=null){
                        Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam response display (" + adView.getResponseInfo().getResponseId() + ")");
                    }
                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "4 NO findPrebidCreativeSize");

                    // The loaded view is handed to the request for display, then tracked with the
                    // page and no error.
                    TCCBannerNetworkGoogleDfp.this.request.onBannerShow(adView);
                    TCCBannerNetworkGoogleDfp.this.request.sendTrack(getID(),getTrackMode(),getTrack(),pagina,null);
                }
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    Log.d("TCCADS "+request.getUUID()+" "+request.getZona(), "3 gam response NO ADS");

                    TCCBannerNetworkGoogleDfp.this.request.sendTrack(getID(), getTrackMode(), getTrack(), pagina, loadAdError.getMessage());
                    // With no ad returned, the error is tracked and the request moves to its next
                    // network with the same url.
                    TCCBannerNetworkGoogleDfp.this.request.showNextBanner(url,true);
                }
            });
            Log.d("TCCADS "+request.getUUID()+" "+request.getZona(), "2 NO prebid request");
            Log.d("TCCADS "+request.getUUID()+" "+request.getZona(), "3 gam request");

            adView.loadAd(adRequest);

        }catch(Throwable tw){
            // Any failure while building the view or the request also falls through to the next
            // network, but without tracking.
            this.request.showNextBanner(url,true);
        }

    }

    @NonNull
    @Override
    public TCCBannerNetworkGoogleDfp clone(){
        // Exceptions from the base clone become unchecked, so callers need no try block.
        try {
            return (TCCBannerNetworkGoogleDfp)super.clone();
        }catch(Exception tw){
            throw new RuntimeException(tw);
        }
    }
}
