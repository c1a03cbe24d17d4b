/*
 * Binds an ad item's ready-made WebView into a row: the holder wraps a LinearLayout container, and
 * binding moves the item's WebView into it. The item owns the WebView, so one view can move from
 * row to row as holders are rebound.
 */
package com.tcc.android.common.articles.items;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.ArticleAdPlay;
import com.tcc.android.tmw.R;

public class WebViewItem {

    public static TCCViewHolder getViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new WebViewItemViewHolder(inflater.inflate(R.layout.webview_row, group, false));
    }

    public static void onBindViewHolderAdPlay(WebViewItemViewHolder holder, ArticleAdPlay item) {
        Context context = holder.itemView.getContext();
        
        // Clearing first keeps the container to a single child when a holder is rebound.
        holder.container.removeAllViews();
        WebView webView = item.getContentView();
        if (webView != null) {
            // A view may have only one parent, and addView throws if it still has one, so the
            // WebView is detached from wherever it was shown; this empties that whole parent, not
            // just the WebView.
            if (webView.getParent()!=null) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeAllViews();
                }
            }
            holder.container.addView(webView);
        } else {
            Log.d("TCC", "WebView non presente");
        }
    }

    public static final class WebViewItemViewHolder extends TCCViewHolder {
        public final LinearLayout container;

        private WebViewItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.tccwebview_container);
        }
    }
}
