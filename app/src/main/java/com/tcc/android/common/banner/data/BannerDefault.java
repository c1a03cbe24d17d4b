/*
 * Represents one ad slot. The constructor reads the zone's size and position from the banner
 * configuration and turns a "WxH" size into pixels. It can also preload the next banner through a
 * TCCBannerRequest, and it builds a blank placeholder of matching size. The request is only fired
 * by makeRequest, which needs setIsReady(true) and a container first and runs at most once. The
 * request then calls onBannerLoaded or onBannerNativeLoaded, which swap the container's contents
 * for the ad view and keep that view for later rebinding. destroy cancels the request.
 */
package com.tcc.android.common.banner.data;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tcc.android.common.banner.TCCBanner;
import com.tcc.android.common.banner.TCCBannerNetworkGoogleNative;
import com.tcc.android.common.banner.TCCBannerNetworkInterface;
import com.tcc.android.common.banner.TCCBannerRequest;
import com.tcc.android.common.banner.TCCBannerZona;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

public class BannerDefault extends TCCData implements TCCBannerRequest.TCCBannerRequestListener {

    /**
     * Target set by makeRequest(View); the load callbacks only place an ad when this is a
     * ViewGroup.
     */
    public View container;
    public TCCBannerRequest request;

    public String url;
    public String zona;

    /**
     * ready gates makeRequest, requested stops a second request, preloaded records whether the
     * constructor preloaded a banner, and nativeBanner is overwritten by each load callback.
     */
    public boolean ready;
    public boolean requested;
    public boolean preloaded;
    public boolean nativeBanner;

    public Integer position;
    public View view;
    public View emptyBanner;
    /**
     * Pixel sizes, left at 0 when the zone or preload gives no usable size; 0 later means full
     * width or height.
     */
    public int width = 0, height = 0;
    public String size;
    public DisplayMetrics displayMetrics;

    public BannerDefault(TCCBanner banner, String zona, String pagina, String url, boolean loadNextBanner) {
        this.ready = false;
        this.requested = false;
        this.preloaded = false;
        this.nativeBanner = false;
        this.zona = zona;
        this.url = url;
        if (banner != null && banner.getContext() != null) {
            this.displayMetrics = banner.getContext().getResources().getDisplayMetrics();
            TCCBannerZona tccBannerZona = banner.getZona(this.zona);
            if (tccBannerZona != null) {
                this.size = tccBannerZona.getSize();
                this.position = tccBannerZona.getPosition(pagina);
                // Both parts must be integers; for "320x50" on a screen with density 2 this gives
                // width 640 and height 100 pixels.
                if (tccBannerZona.getSize() != null && tccBannerZona.getSize().contains("x")) {
                    String[] sizes = tccBannerZona.getSize().split("x");
                    if (sizes.length == 2) {
                        this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sizes[0]), this.displayMetrics);
                        this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sizes[1]), this.displayMetrics);
                    }
                }
            }
            // Only created when the banner and its context exist, so without them request stays
            // null.
            this.request = new TCCBannerRequest(banner, this.zona, pagina);
            if (loadNextBanner) {
                // A preloaded banner overrides the zone's size and native flag with its own.
                this.preloaded = this.request.preloadNextBanner();
                if (this.preloaded) {
                    TCCBannerNetworkInterface preloadNetwork = this.request.getPreloadBanner();
                    this.size = preloadNetwork.getSize();
                    setIsNative(preloadNetwork.isNative());
                    if (preloadNetwork.getSize() != null) {
                        // There is no "x" check here: a size without one splits into one part and
                        // leaves the zone's dimensions in place.
                        String[] sizes = preloadNetwork.getSize().split("x");
                        if (sizes.length == 2) {
                            DisplayMetrics dm = banner.getContext().getResources().getDisplayMetrics();
                            this.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sizes[0]), dm);
                            this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(sizes[1]), dm);
                        }
                    } else {
                        // A native preload with no size gets full width (0) and a fixed height of
                        // 103dp on tablets or 73dp otherwise.
                        if (isNative()) {
                            Resources resources = banner.getContext().getResources();
                            boolean isTablet = resources.getBoolean(R.bool.is_tablet);
                            DisplayMetrics dm = banner.getContext().getResources().getDisplayMetrics();
                            this.width = 0;
                            this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (isTablet ? 103 : 73), dm);
                        }
                    }
                }
            }
            // A placeholder is only built when at least one dimension is known. A non-positive
            // side becomes MATCH_PARENT, so a native 0 x 73dp slot becomes full width and 73dp
            // tall.
            if (this.width > 0 || this.height > 0) {
                Context context = banner.getContext();
                int mWidth = this.width;
                int mHeight = this.height;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so it has no layout params until the ones below are
                // set.
                LinearLayout layoutBanner = (LinearLayout) inflater.inflate(R.layout.banner_empty, null, false);
                if (mWidth <= 0) {
                    mWidth = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                if (mHeight <= 0) {
                    mHeight = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                LinearLayout.LayoutParams paramsBanner = new LinearLayout.LayoutParams(mWidth, mHeight);
                layoutBanner.setLayoutParams(paramsBanner);
                this.emptyBanner = layoutBanner;
            }
        }
    }

    public void destroy() {
        if (this.request != null) {
            this.request.cancel();
        }
    }

    public View getEmptyBanner() {
        if (emptyBanner != null) {
            // A view can have only one parent, so the old parent is emptied entirely before the
            // placeholder is returned for a new container.
            if (emptyBanner.getParent() != null && emptyBanner.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyBanner.getParent()).removeAllViews();
            }
        }
        return emptyBanner;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the configured position. If there is none, or it lies beyond itemCount, the inline
     * zones fall back to 2, 3 or 5. Any other zone keeps the configured value, or 0 when none is
     * set.
     */
    public int getPosition(int itemCount) {
        int newPosition = 0;
        if (this.position != null) {
            newPosition = this.position;
        }
        // Example: a configured position of 8 with itemCount 6 in zone "300x250_inline" returns 3,
        // while an unlisted zone still returns 8.
        if (this.zona != null && (this.position == null || newPosition > itemCount)) {
            switch (this.zona) {
                case "320x50_inline":
                    newPosition = 2;
                    break;
                case "300x250_inline":
                    newPosition = 3;
                    break;
                case "list_inline":
                    newPosition = 5;
                    break;
            }
        }
        return newPosition;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return this.url;
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public String getZona() {
        return zona;
    }

    public boolean isBannerPreloaded() {
        return preloaded;
    }

    public boolean isNative() {
        return nativeBanner;
    }

    @Override
    public void onBannerLoaded(TCCBannerRequest request, String zona, View view) {
        Log.d("TCCADS " + request.getUUID() + " " + zona, "5 display create");
        this.nativeBanner = false;
        if (this.container != null && this.container instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) this.container;
            // The layout size comes from the preloaded banner's size string, not from this
            // object's width and height.
            TCCBannerNetworkInterface preloadNetwork = this.request.getPreloadBanner();
            if (preloadNetwork != null) {
                if (preloadNetwork.getSize() != null) {
                    String[] theSize = preloadNetwork.getSize().split("x");
                    // A height of 100 forces a width of 320, so "0x100" is laid out as 320x100dp.
                    if (theSize[1].equals("100")) {
                        theSize[0] = "320";
                    }
                    // If either side is 0, or no display metrics were captured, the view keeps its
                    // own layout params.
                    if (!theSize[0].equals("0") && !theSize[1].equals("0") && this.displayMetrics != null) {
                        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(theSize[0]), this.displayMetrics);
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(theSize[1]), this.displayMetrics);
                        LinearLayout.LayoutParams paramsBanner = new LinearLayout.LayoutParams(width, height);
                        view.setLayoutParams(paramsBanner);
                    }
                }
            }
            this.view = view;
            // Clearing the container drops the placeholder or any earlier ad before the new view
            // is added.
            parent.removeAllViews();
            parent.addView(view);
            Log.d("TCCADS " + request.getUUID() + " " + zona, "6 display show");
        }
    }

    @Override
    public void onEmptyBanner(String zona) {

    }

    public void setIsNative(boolean isNative) {
        this.nativeBanner = isNative;
    }

    public void setIsReady(boolean ready) {
        this.ready = ready;
    }

    public void makeRequest() {
        // All three conditions must hold. requested is set after loadBanner, so later calls do
        // nothing even if the load has not finished.
        if (this.ready && this.container != null && !this.requested) {
            this.request.setLister(this);
            this.request.loadBanner(this.url);
            this.requested = true;
        }
    }

    public void makeRequest(View container) {
        this.container = container;
        // Descendants of the container cannot take focus.
        if (this.container != null && this.container instanceof ViewGroup) {
            ((ViewGroup) this.container).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        this.makeRequest();
    }

    @Override
    public void onBannerNativeLoaded(TCCBannerRequest request, String zona, NativeAd nativeAd) {
        Log.d("TCCADS " + request.getUUID() + " " + zona, "5 native create");
        this.nativeBanner = true;
        if (this.container != null && this.container instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) this.container;
            FrameLayout view = TCCBannerNetworkGoogleNative.createUnifiedNativeAdView(zona, nativeAd, this.width, this.height, parent);
            // Explicit params are set only when both sides are known; otherwise the view keeps the
            // sizing done by createUnifiedNativeAdView.
            if (this.width != 0 && this.height != 0) {
                LinearLayout.LayoutParams paramsBanner = new LinearLayout.LayoutParams(this.width, this.height);
                view.setLayoutParams(paramsBanner);
            }
            this.view = view;
            parent.removeAllViews();
            parent.addView(view);
            Log.d("TCCADS " + request.getUUID() + " " + zona, "6 native show");
        }
    }
}
