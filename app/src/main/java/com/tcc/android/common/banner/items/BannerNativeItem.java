/*
 * Inflates holders for Google native ad rows in a full or slim layout and fills the slim one from
 * a NativeAd. The icon, headline, body and call-to-action views are each filled only when the
 * layout contains them, and each is registered on the NativeAdView. The ad is attached with
 * setNativeAd last, after every asset view is registered.
 */
package com.tcc.android.common.banner.items;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.tcc.android.tmw.R;

public class BannerNativeItem {

    public static BannerNativeItemViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.banner_native_google, parent, false);
        return new BannerNativeItemViewHolder(view);
    }

    public static BannerNativeItemViewHolder getViewHolderSlim(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.banner_native_slim_google, parent, false);
        return new BannerNativeItemViewHolder(view);
    }

    public static void onBindViewHolderSlim(BannerNativeItemViewHolder holder, NativeAd nativeAd) {
        // True when the ad came through the Facebook mediation adapter. In that case the icon view
        // is made visible, but no image is set here.
        boolean isFacebook = nativeAd.getResponseInfo().getMediationAdapterClassName().equals("com.google.ads.mediation.facebook.FacebookMediationAdapter");
        NativeAdView nativeAdView = (NativeAdView) holder.itemView;
        Context context = nativeAdView.getContext();

        if (holder.icon != null) {
            NativeAd.Image nativeAdIcon = nativeAd.getIcon();
            if (nativeAdIcon != null) {
                holder.icon.setVisibility(View.VISIBLE);
                if (!isFacebook) {
                    if (nativeAdIcon.getDrawable() != null) {
                        holder.icon.setImageDrawable(nativeAdIcon.getDrawable());
                    } else {
                        // Without a drawable, the icon is loaded from its URI with Picasso.
                        String icon = nativeAdIcon.getUri().toString();
                        Picasso.with(context).load(icon).into(holder.icon);
                    }
                }
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            nativeAdView.setIconView(holder.icon);
        }

        if (holder.headline != null) {
            String title = nativeAd.getHeadline();
            // An empty headline is replaced by a non-empty advertiser name; a null headline is
            // passed through unchanged.
            if (title != null && title.equals("")) {
                String advertiser = nativeAd.getAdvertiser();
                if (advertiser != null && !advertiser.equals("")) {
                    title = advertiser;
                }
            }
            holder.headline.setText(title);
            nativeAdView.setHeadlineView(holder.headline);
        }

        if (holder.body != null) {
            String description = nativeAd.getBody();
            // An empty body is replaced by the "social_context" extra when the ad carries it.
            if (description != null && description.equals("")) {
                Bundle extras = nativeAd.getExtras();
                if (extras.containsKey("social_context")) {
                    description = (String) extras.get("social_context");
                }
            }
            holder.body.setText(description);
            nativeAdView.setBodyView(holder.body);
        }

        if (holder.callToAction != null) {
            holder.callToAction.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(holder.callToAction);
        }

        // Called after all asset views are registered, as the Google Mobile Ads native API
        // expects.
        nativeAdView.setNativeAd(nativeAd);
    }

    public static final class BannerNativeItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView headline;
        public final TextView body;
        public final TextView callToAction;

        public BannerNativeItemViewHolder(View view) {
            super(view);
            // A layout without one of these ids leaves that field null, and the bind method skips
            // null fields.
            icon = (ImageView) view.findViewById(R.id.contentad_logo);
            headline = (TextView) view.findViewById(R.id.contentad_headline);
            body = (TextView) view.findViewById(R.id.contentad_body);
            callToAction = (TextView) view.findViewById(R.id.contentad_action);
        }
    }
}
