/*
 * Requests Google Ad Manager ads for one placement: interstitials through loadInterstitial and
 * showInterstitial, and banner or native ads through showBanner, each optionally preceded by a
 * Prebid demand fetch that adds bid targeting to the same AdManagerAdRequest before Ad Manager
 * loads it. loadInterstitial and showBanner store the TCCBannerRequest in the request field, and
 * every asynchronous callback reads that field to display, track or hand off to the next network.
 * A loaded interstitial waits in interstitialAd until showInterstitial uses it, while the
 * cancelled flag stops banner and native callbacks from showing anything. The constructor splits
 * the "prebid" parameter into prebidParts, which decides whether Prebid runs.
 * createUnifiedNativeAdView is a static helper that turns a NativeAd into a filled NativeAdView.
 */
package com.tcc.android.common.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.tcc.android.tmw.R;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.Host;
import org.prebid.mobile.InterstitialAdUnit;
import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.addendum.PbFindSizeError;

/**
 * Every constructor marks the network as native, and Prebid runs only when the JSON constructor
 * found a non-blank "prebid" value.
 */
public class TCCBannerNetworkGoogleNative extends BaseBannerNetwork {
    /**
     * Holds a loaded interstitial from onAdLoaded until it is shown or fails to show; a null value
     * makes showInterstitial return false.
     */
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Callbacks read this field rather than the method parameter, so a later loadInterstitial or
     * showBanner call on the same instance changes the request that earlier pending callbacks
     * report to.
     */
    public TCCBannerRequest            request;
    /**
     * Once true, each banner and native callback returns right after its log line, without showing
     * or tracking; the interstitial callbacks don't read it.
     */
    public boolean cancelled = false;
    /**
     * Pipe-separated "prebid" value: index 0 is the mode, index 1 the Prebid server account id,
     * index 2 the config id for the ad unit; null means no Prebid.
     */
    public String[] prebidParts = null;

    // Builds a short summary of the header-bidding targeting keys for logging
    public static String bidTargeting(TCCBannerNetworkGoogleNative network, Bundle bundle) {
        // Missing keys are skipped, so a bundle with only hb_pb "0.50" and hb_size "320x50" yields
        // " 0.50 320x50" with a leading space.
        String result = "";

        if (bundle.containsKey("hb_bidder")) result += bundle.getString("hb_bidder");
        if (bundle.containsKey("hb_pb")) result += " " + bundle.getString("hb_pb");
        if (bundle.containsKey("hb_size")) result += " " + bundle.getString("hb_size");

        return result;
    }

    /**
     * Only sets the flag; requests already in flight still complete and are just ignored by the
     * banner and native listeners.
     */
    @Override
    public void cancel() { cancelled = true; }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * On success nothing is shown; the ad waits for showInterstitial, and any failure hands
     * control to request.loadNextInterstitial.
     */
    @Override
    public void loadInterstitial(final TCCBannerRequest request, final String placement) {
        this.request = request;
        Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "1 request google-native (" + getID() + ")");

        try {
            final AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // The same targeting pair is added to the banner request in showBanner.
            builder.addCustomTargeting("adapter_fb", "2");

            // One request object is both passed to Prebid, which adds its bid keys to it, and then
            // loaded by Ad Manager, so the bid reaches Ad Manager as custom targeting.
            final AdManagerAdRequest requestAdGoogle = builder.build();
            // Success only stores the ad; showing waits for showInterstitial. On failure the error
            // is tracked, the next interstitial is requested, and the stored ad is
            // cleared.
            final AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd objAd) {
                    interstitialAd = objAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // The failure is tracked with the SDK error message before the next
                    // interstitial is requested.
                    TCCBannerNetworkGoogleNative.this.request.sendTrack(getID(), getTrackMode(), getTrack(), null, loadAdError.getMessage());
                    TCCBannerNetworkGoogleNative.this.request.loadNextInterstitial(placement);
                    interstitialAd = null;
                }
            };

            // Prebid runs only when the "prebid" parameter was split into parts: mode "xandr", or
            // mode "custom" when an account id is already set. The && binds tighter than ||, so
            // the account-id check applies only to "custom". Any other mode goes straight to the
            // Ad Manager request.
            if ((prebidParts != null) && (prebidParts[0].equals("xandr") || prebidParts[0].equals("custom") && !PrebidMobile.getPrebidServerAccountId().equals(""))) {

                // For "custom" the host and account id already configured in PrebidMobile are
                // kept; for "xandr" both are set here, and because PrebidMobile settings are
                // static they stay in effect for later requests too.
                if(!prebidParts[0].equals("custom")){
                    if(prebidParts[0].equals("xandr")){
                        Host.CUSTOM.setHostUrl("https://ib.adnxs.com/openrtb2/prebid");
                        PrebidMobile.setPrebidServerHost(Host.CUSTOM);
                    }
                    PrebidMobile.setPrebidServerAccountId(prebidParts[1]);
                }

                Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid request");
                // Prebid's interstitial unit takes the config id from prebidParts[2] and minimum
                // width and height percentages of 50 and 70.
                InterstitialAdUnit adUnit = new InterstitialAdUnit(prebidParts[2], 50, 70);

                adUnit.fetchDemand(requestAdGoogle, new OnCompleteListener() {
                    @Override
                    public void onComplete(ResultCode resultCode) {
                        // bidTargeting reads the hb_ keys that fetchDemand wrote into the
                        // request's custom targeting, so the log shows which bid, if any, was
                        // attached.
                        Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid response " + resultCode.toString() + " " + "(" + bidTargeting(TCCBannerNetworkGoogleNative.this, requestAdGoogle.getCustomTargeting()) + ")");
                        Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                        // Ad Manager is loaded whatever the ResultCode, so a Prebid failure or
                        // timeout only means no bid targeting, not a lost ad request.
                        AdManagerInterstitialAd.load(TCCBannerNetworkGoogleNative.this.request.getContext(), getID(), requestAdGoogle, loadCallback);
                    }
                });
            } else {
                Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 NO prebid request");
                Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                AdManagerInterstitialAd.load(TCCBannerNetworkGoogleNative.this.request.getContext(), getID(), requestAdGoogle, loadCallback);
            }
        } catch (Throwable e) {
            // Any exception while building or starting the request, such as a "prebid" value with
            // fewer than three parts, moves straight to the next interstitial without sending a
            // track.
            TCCBannerNetworkGoogleNative.this.request.loadNextInterstitial(placement);
        }
    }

    @Override
    public boolean showInterstitial(final Intent intent) {
        // Returning false leaves the intent unstarted here, so the caller decides what to do when
        // no ad is ready.
        if(interstitialAd == null || request == null) return false;

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                // The ad is cleared as soon as it shows, so it is never shown twice. The next
                // Activity starts only when the ad is dismissed or fails to show.
                interstitialAd = null;
                TCCBannerNetworkGoogleNative.this.request.setLastTimeRequest();

                // A successful show is tracked with no error message, unlike the load failure
                // path.
                request.sendTrack(getID(), getTrackMode(), getTrack(), null, null);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The pending Activity opens only after the user closes the ad, so the
                // interstitial appears between screens.
                TCCBannerNetworkGoogleNative.this.request.getContext().startActivity(intent);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // On a show failure the ad is dropped and navigation continues at once, so the
                // user is not left on the current screen.
                interstitialAd = null;
                TCCBannerNetworkGoogleNative.this.request.getContext().startActivity(intent);
            }
        });

        // The request context must be an Activity for show; the callback above is set first so no
        // show event can be missed.
        interstitialAd.show((Activity)TCCBannerNetworkGoogleNative.this.request.getContext());
        return true;
    }

    /**
     * Builds one AdLoader that accepts either an AdManagerAdView banner or a NativeAd, optionally
     * runs Prebid first, and passes control to request.showNextBanner when no ad arrives.
     */
    @Override
    public void showBanner(final TCCBannerRequest request, final String googleContentUrl) {
        this.request = request;
        // Captured once so every track call for this banner reports the page that was current when
        // it was requested.
        final String pagina = request.getPagina();

        try {
            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "1 request google-native (" + getID() + ")");
            AdSize[] arraySize;

            // getSize is the network's configured size while getZona is the slot; for size
            // "320x100" in zona "list_inline" the sizes are LARGE_BANNER then BANNER.
            if (this.getSize().equals("320x100") || this.getSize().equals("0x100")) {
                arraySize = new AdSize[]{toAdSize(request.getZona())
                        , AdSize.BANNER};
            } else {
                // Only zona "320x50" gets an adaptive size, sized to the screen width in dp.
                if (TCCBannerNetworkGoogleNative.this.request.getZona().equals("320x50")) {
                    // The cast needs the request context to be an Activity. Otherwise a
                    // ClassCastException falls into the catch below, which tries the next
                    // network.
                    Display defaultDisplay = ((Activity) TCCBannerNetworkGoogleNative.this.request.getContext()).getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(metrics);
                    // widthPixels 1080 at density 2.625 gives 411 dp, so the adaptive banner is
                    // requested at 391 dp wide, leaving 20 dp of margin.
                    int widthDp = (int) (metrics.widthPixels / metrics.density);
                    arraySize = new AdSize[]{AdSize.BANNER
                            , AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            TCCBannerNetworkGoogleNative.this.request.getContext(),
                            widthDp - 20)};
                } else {
                    arraySize = new AdSize[]{toAdSize(request.getZona())};
                }
            }

            // The application context is used for the loader, while the Activity context from the
            // request is only needed for screen metrics above.
            AdLoader.Builder builder = new AdLoader.Builder(TCCBannerNetworkGoogleNative.this.request.getContext().getApplicationContext(), getID())
                    .forAdManagerAdView(new OnAdManagerAdViewLoadedListener() {
                        @Override
                        public void onAdManagerAdViewLoaded(@NonNull AdManagerAdView adManagerAdView) {
                            // The response id is logged only when response info exists; the cancel
                            // check comes after so late responses still show in the log.
                            if(adManagerAdView.getResponseInfo() != null)
                                Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam response display (" + adManagerAdView.getResponseInfo().getResponseId() + ")");

                            if (cancelled) return;

                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "4 findPrebidCreativeSize check");
                            // If the creative was rendered by Prebid, success reports its real
                            // size and the view is resized to it; otherwise failure shows the view
                            // at whatever size Ad Manager chose.
                            org.prebid.mobile.addendum.AdViewUtils.findPrebidCreativeSize(adManagerAdView,
                                    new org.prebid.mobile.addendum.AdViewUtils.PbFindSizeListener() {
                                        @Override
                                        public void success(int width, int height) {
                                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "4 findPrebidCreativeSize check SUCCESS");
                                            adManagerAdView.setAdSizes(
                                                    new com.google.android.gms.ads.AdSize(width, height));
                                            // The view is shown before tracking, and the failure
                                            // branch follows the same order.
                                            TCCBannerNetworkGoogleNative.this.request.onBannerShow(adManagerAdView);
                                            TCCBannerNetworkGoogleNative.this.request.sendTrack(getID(), getTrackMode(), getTrack(), pagina, null);
                                        }

                                        @Override
                                        public void failure(@NonNull PbFindSizeError error) {
                                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "4 findPrebidCreativeSize check FAILURE");
                                            TCCBannerNetworkGoogleNative.this.request.onBannerShow(adManagerAdView);
                                            TCCBannerNetworkGoogleNative.this.request.sendTrack(getID(), getTrackMode(), getTrack(), pagina, null);
                                        }
                                    }
                            );
                        }
                    }, arraySize)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // A no-fill is logged even after cancel, but only an active request
                            // moves on.
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam response NO ADS");

                            if (cancelled) return;

                            // The next network is started before this failure is tracked with the
                            // SDK error message.
                            TCCBannerNetworkGoogleNative.this.request.showNextBanner(googleContentUrl, true);
                            TCCBannerNetworkGoogleNative.this.request.sendTrack(getID(), getTrackMode(), getTrack(), pagina, adError.getMessage());
                        }
                    });

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
                    String isFacebook = "";
                    // Compares the mediation adapter class name only to label the log line; a
                    // missing response info or adapter name leaves the label empty.
                    if(nativeAd.getResponseInfo() != null && nativeAd.getResponseInfo().getMediationAdapterClassName() != null && nativeAd.getResponseInfo().getMediationAdapterClassName().equals("com.google.ads.mediation.facebook.FacebookMediationAdapter")){
                        isFacebook = " Facebook";
                    }

                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam response native (" + nativeAd.getResponseInfo().getResponseId() + ")" + isFacebook);
                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "4 NO findPrebidCreativeSize");

                    // Native ads skip findPrebidCreativeSize because the size step applies only to
                    // AdManagerAdView banners.
                    if (cancelled) return;

                    TCCBannerNetworkGoogleNative.this.request.onBannerNativeShow(nativeAd);
                    TCCBannerNetworkGoogleNative.this.request.sendTrack(getID(), getTrackMode(), getTrack(), pagina, null);
                }
            });

            // Image URLs are requested so createUnifiedNativeAdView can load them with Picasso
            // when an image has no drawable, and the AdChoices icon goes top right only in the
            // slim 320x50 slot.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(true)
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                    .setAdChoicesPlacement(TCCBannerNetworkGoogleNative.this.request.getZona().equals("320x50") ?
                            NativeAdOptions.ADCHOICES_TOP_RIGHT :
                            NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                    .build();

            builder.withNativeAdOptions(adOptions);

            // The loader is final so each Prebid completion listener below can call loadAd on the
            // same instance.
            final AdLoader adLoader = builder.build();

            AdManagerAdRequest.Builder builderAdGoogle = new AdManagerAdRequest.Builder();
            builderAdGoogle.addCustomTargeting("adapter_fb", "2");

            // A null or empty content URL leaves the request without one.
            if (googleContentUrl != null && googleContentUrl.length() > 0) {
                builderAdGoogle.setContentUrl(googleContentUrl);
            }

            final AdManagerAdRequest requestAdGoogle = builderAdGoogle.build();

            // This uses the same Prebid condition as the interstitial path: "xandr", or "custom"
            // with an account id already set.
            if ((prebidParts != null) && (prebidParts[0].equals("xandr") || prebidParts[0].equals("custom") && !PrebidMobile.getPrebidServerAccountId().equals(""))) {

                // This block selects the Prebid host and account the same way as the interstitial
                // path.
                if(!prebidParts[0].equals("custom")){
                    if(prebidParts[0].equals("xandr")){
                        Host.CUSTOM.setHostUrl("https://ib.adnxs.com/openrtb2/prebid");
                        PrebidMobile.setPrebidServerHost(Host.CUSTOM);
                    }
                    PrebidMobile.setPrebidServerAccountId(prebidParts[1]);
                }

                // Prebid units exist only for these size pairs; any other size, such as "728x90",
                // skips Prebid even when Prebid is configured.
                if (getSize().equals("0x250") || getSize().equals("300x250")) {
                    // Each branch builds a banner unit with the config id from prebidParts[2] and
                    // loads Ad Manager from onComplete whatever the result code.
                    BannerAdUnit adUnit = new BannerAdUnit(prebidParts[2], 300, 250);

                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid request");

                    adUnit.fetchDemand(requestAdGoogle, new OnCompleteListener() {
                        @Override
                        public void onComplete(ResultCode resultCode) {
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid response " + resultCode.toString() + " " + "(" + bidTargeting(TCCBannerNetworkGoogleNative.this, requestAdGoogle.getCustomTargeting()) + ")");
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                            adLoader.loadAd(requestAdGoogle);
                        }
                    });
                } else if(getSize().equals("0x50") || getSize().equals("320x50")) {
                    BannerAdUnit adUnit = new BannerAdUnit(prebidParts[2], 320, 50);

                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid request");

                    adUnit.fetchDemand(requestAdGoogle, new OnCompleteListener() {
                        @Override
                        public void onComplete(ResultCode resultCode) {
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid response " + resultCode.toString() + " " + "(" + bidTargeting(TCCBannerNetworkGoogleNative.this, requestAdGoogle.getCustomTargeting()) + ")");
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                            adLoader.loadAd(requestAdGoogle);
                        }
                    });
                } else if(getSize().equals("0x100") || getSize().equals("320x100")) {
                    // The 100-high slots bid for 320x50 with 320x100 as an additional size, so
                    // either creative height can win.
                    BannerAdUnit adUnit = new BannerAdUnit(prebidParts[2], 320, 50);
                    adUnit.addAdditionalSize(320,100);

                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid request");

                    adUnit.fetchDemand(requestAdGoogle, new OnCompleteListener() {
                        @Override
                        public void onComplete(ResultCode resultCode) {
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 prebid response " + resultCode.toString() + " " + "(" + bidTargeting(TCCBannerNetworkGoogleNative.this, requestAdGoogle.getCustomTargeting()) + ")");
                            Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                            adLoader.loadAd(requestAdGoogle);
                        }
                    });
                } else {
                    // A Prebid mode is configured but the size has no matching unit, so the plain
                    // Ad Manager request goes out.
                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 NO prebid request");
                    Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                    adLoader.loadAd(requestAdGoogle);
                }
            } else {
                Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "2 NO prebid request");
                Log.d("TCCADS " + request.getUUID() + " " + request.getZona(), "3 gam request");

                adLoader.loadAd(requestAdGoogle);
            }

        } catch (Throwable e) {
            // Any exception, including a failed Activity cast or a short prebidParts array, is
            // logged and the next banner network is tried.
            Log.e("TCCADS " + request.getUUID() + " " + request.getZona(), "ERR: " + e.getMessage());
            TCCBannerNetworkGoogleNative.this.request.showNextBanner(googleContentUrl, true);
        }
    }

    /**
     * Maps the slot name and configured size to the Ad Manager size used in showBanner; zona must
     * be non-null, since switching on a null String throws NullPointerException.
     */
    public final AdSize toAdSize(String zona) {
        // BANNER is the result for any zona without a case below and for unmatched sizes in the
        // inline cases.
        AdSize result = AdSize.BANNER;

        switch (zona) {
            case "list_inline":
                // For zona "list_inline", size "300x250" gives MEDIUM_RECTANGLE, "320x100" gives
                // LARGE_BANNER, and any other size stays BANNER.
                if (getSize() != null && getSize().equals("320x100")) {
                    result = AdSize.LARGE_BANNER;
                } else if (getSize() != null && getSize().equals("300x250")) {
                    result = AdSize.MEDIUM_RECTANGLE;
                }
                break;

            // Here both "320x100" and "0x100" give LARGE_BANNER.
            case "320x50_inline":
                if (getSize() != null && getSize().equals("320x100")) {
                    result = AdSize.LARGE_BANNER;
                } else if (getSize() != null && getSize().equals("0x100")) {
                    result = AdSize.LARGE_BANNER;
                }
                break;

            // This slot ignores the configured size.
            case "300x250_inline":
                result = AdSize.MEDIUM_RECTANGLE;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * w and h are in pixels, with 0 meaning not given; zona "320x50" picks the slim layout, and
     * each asset view is filled and registered only if that layout contains it.
     */
    public static NativeAdView createUnifiedNativeAdView(String zona, NativeAd nativeAd, int w, int h,
                                                         ViewGroup root) {

        // The label is only compared with "" below, where a non-empty value changes how the icon
        // and media are handled.
        String isFacebook = "";
        if(nativeAd.getResponseInfo() != null && nativeAd.getResponseInfo().getMediationAdapterClassName() != null && nativeAd.getResponseInfo().getMediationAdapterClassName().equals("com.google.ads.mediation.facebook.FacebookMediationAdapter"))
            isFacebook = " Facebook";

        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        NativeAdView result;
        if(zona.equals("320x50"))
            result = (NativeAdView) inflater.inflate(R.layout.banner_native_slim_google, root, false);
        else
            result = (NativeAdView) inflater.inflate(R.layout.banner_native_google, root, false);

        // Si se ha indicado el tamaño en píxeles, cambiar las medidas del layout del contenido, interior de la celda
        if (w != 0 || h != 0) {
            // A non-positive side becomes MATCH_PARENT while the other keeps its pixel value: w 0
            // and h 600 gives full width and 600 px high.
            if (w <= 0) {
                w = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (h <= 0) {
                h = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            result.setLayoutParams(layoutParams);
        }

        // Localizar las vistas que se van a rellenar con los datos correspondientes
        ImageView icon = result.findViewById(R.id.contentad_logo);
        TextView headline = result.findViewById(R.id.contentad_headline);
        TextView body = result.findViewById(R.id.contentad_body);
        TextView callToAction = result.findViewById(R.id.contentad_action);

        // Calcular el alto de la celda en dp, si es muy alto mostrar también el media
        int hdp = Math.round(h / root.getResources().getDisplayMetrics().density);

        // Añadir el logo si tiene uno
        if(icon != null){
            // With this adapter no image is set on the icon here, but the view is still registered
            // with the ad below.
            NativeAd.Image logoImage = nativeAd.getIcon();
            if (logoImage != null) {
                if (isFacebook.equals("")) {
                    // A drawable is used when the SDK supplied one; otherwise the URI is loaded
                    // asynchronously with Picasso.
                    if (logoImage.getDrawable() != null)
                        icon.setImageDrawable(logoImage.getDrawable());
                    else if (logoImage.getUri() != null)
                        Picasso.with(root.getContext()).load(logoImage.getUri().toString()).into(icon);
                }
            } else {
                // A missing icon hides the view instead of leaving an empty slot.
                icon.setVisibility(View.GONE);
            }

            result.setIconView(icon);
        }

        // Añadir el media en los casos que proceda
        if (hdp >= 250) {
            // Media shows only when the cell is at least 250 dp high: h 750 px at density 3 gives
            // 250 dp, while h 0, or h changed to MATCH_PARENT (-1) above, rounds to 0 dp and skips
            // media.
            if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent() || (!isFacebook.equals(""))) {
                // Video content, or that mediation adapter, uses the SDK MediaView; every other ad
                // shows one static image in a plain ImageView.
                MediaView mediaContentView = result.findViewById(R.id.contentad_media);
                if (mediaContentView != null) {
                    result.setMediaView(mediaContentView);
                    mediaContentView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaContentView.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView mediaContentView = result.findViewById(R.id.contentad_media_image);
                if (mediaContentView != null) {
                    List<NativeAd.Image> images = nativeAd.getImages();
                    if (images.size() > 0) {
                        // One of the ad's images is picked at random, so with three images the
                        // index is 0, 1 or 2.
                        int n = new Random().nextInt(images.size());
                        if(images.get(n) != null && images.get(n).getUri() != null){
                            String imageUri = images.get(n).getUri().toString();
                            Picasso.with(root.getContext()).load(imageUri).into(mediaContentView);
                        }
                    }
                    // Set the image view
                    result.setImageView(mediaContentView);
                    // The image view is registered and shown even when no image URI was found,
                    // leaving it empty.
                    mediaContentView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Añadir el título
        if(headline != null) {
            String sheadline = nativeAd.getHeadline();
            // Only an exactly empty headline is replaced by the advertiser; a null headline stays
            // null.
            if (sheadline != null && sheadline.equals("")) {
                String advertiser = nativeAd.getAdvertiser();
                if (advertiser != null && !advertiser.equals("")) {
                    sheadline = advertiser;
                }
            }
            headline.setText(sheadline);
            result.setHeadlineView(headline);
        }

        // Añadir la descripción
        if(body != null) {
            String sbody = nativeAd.getBody();
            // As with the headline, only an empty body falls back, here to the "social_context"
            // extra.
            if (sbody != null && sbody.equals("")) {
                Bundle bfb = nativeAd.getExtras();
                if (bfb.containsKey("social_context")) {
                    sbody = (String) bfb.get("social_context");
                }
            }

            body.setText(sbody);
            result.setBodyView(body);
        }

        // Añadir el botón de acción
        if(callToAction != null) {
            // The call-to-action text is set unconditionally, with no fallback.
            callToAction.setText(nativeAd.getCallToAction());
            result.setCallToActionView(callToAction);
        }

        // Ligar el objeto del anuncio con esta vista
        result.setNativeAd(nativeAd);

        return result;
    }

    /**
     * Parses the JSON "prebid" parameter; backgroundColor isn't read here.
     */
    public TCCBannerNetworkGoogleNative(JSONObject parameter, int backgroundColor) {
        super(parameter);

        setIsNative(true);

        // Parse errors are swallowed, so a malformed "prebid" or "google_contenturl" value never
        // makes construction fail.
        try {
            if (parameter.has("prebid")) {
                if (parameter.getString("prebid").trim().length() > 0) {
                    // The regex matches a literal pipe, so "xandr|A|C" becomes ["xandr", "A",
                    // "C"]; a blank value leaves prebidParts null.
                    prebidParts = parameter.getString("prebid").split("[\\|]");
                    String prebidmode = prebidParts[0];
                    String prebidparam = prebidParts[1];
                }
            }
            // The content URL used by showBanner comes in as a method argument, so this value
            // isn't stored.
            if (parameter.has("google_contenturl")) {
                String contentUrl = parameter.getString("google_contenturl");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Instances built from a client id leave prebidParts null, so they never run Prebid.
     */
    public TCCBannerNetworkGoogleNative(String clientId) {
        super(clientId);

        setIsNative(true);
    }

    /**
     * Narrows the return type so callers get a TCCBannerNetworkGoogleNative without casting.
     */
    @Override
    public TCCBannerNetworkGoogleNative clone() {
        try {
            return (TCCBannerNetworkGoogleNative) super.clone();
        } catch (Exception ex) {
            // A clone failure becomes an unchecked exception, so callers don't need to handle
            // CloneNotSupportedException.
            throw new RuntimeException(ex);
        }
    }
}
