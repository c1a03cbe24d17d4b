/*
 * Describes one embedded ad video and builds the WebView that plays it. The constructor reads the
 * size and ids from the link's query string and prepares an HTML page whose only %s slot is the
 * container width. generateContentView later converts the size from dp to pixels, fits it to the
 * screen, fills that slot and loads the page once, caching the WebView in contentView.
 */
package com.tcc.android.common.articles.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.Util;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

public class ArticleAdPlay extends TCCData {

    public int position = 0;
    public String url;
    public String description;
    public int width;
    public int height;
    public String htmlTemplate;
    public WebView contentView;

    public ArticleAdPlay() {
    }

    public ArticleAdPlay(String url, String description, String adminDomain, int position) {
        this.url = url;
        this.description = description;
        this.position = position;

        Uri adPlayVideoUrl = Uri.parse(url);
        String size = adPlayVideoUrl.getQueryParameter("size");
        // The size parameter must be present and of the form "WxH", e.g. "300x250" gives width 300
        // and height 250, both in dp until convertSizeInPx runs.
        String[] sizeParts = size.split("x");
        String dataId = adPlayVideoUrl.getQueryParameter("dataid");
        String videoId = adPlayVideoUrl.getQueryParameter("video");

        adminDomain = "app." + adminDomain;

        height = Integer.parseInt(sizeParts[1]);
        width = Integer.parseInt(sizeParts[0]);

        // Every value taken from the URL goes through escapeHtml before being put into the markup.
        String adDiv = "<ins data-domain=\"" + adminDomain + "\" data-id=\"" + escapeHtml(dataId) + "\" " +
                "data-type=\"video-template-single\" data-video=\"" + escapeHtml(videoId) + "\"></ins>" +
                "<script async src=\"https://bb1.broadbandy.net/display/app.js\"></script>";

        // The template keeps one %s for the div width; all other percent signs have been doubled
        // by escapeHtml so String.format leaves them alone.
        String htmlTemplate = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, maximum-scale=1, " +
                "user-scalable=yes, initial-scale=1.0\">" +
                "<title>" + escapeHtml(this.description) + "</title></head>" +
                "<body style=\"margin: auto;\"><center>" +
                "<div style=\"width: %spx;\">" + adDiv + "</div></center></body></html>";

        this.htmlTemplate = htmlTemplate;
    }

    // Codifica i caratteri speciali HTML dei valori inseriti nel template, e % per String.format
    private static String escapeHtml(String value) {
        // Null stays null; otherwise HTML special characters are encoded and each "%" becomes
        // "%%".
        return value == null ? null : TextUtils.htmlEncode(value).replace("%", "%%");
    }

    public void clear() {
        position = 0;
        url = null;
        description = null;
        width = 0;
        height = 0;
        htmlTemplate = null;
        contentView = null;
    }

    public void convertSizeInPx(Context context) {
        // Converts in place, so a second call would scale already-converted pixels again;
        // generateContentView calls it only while contentView is still null.
        width = (int) Util.convertDpToPixel(width, context);
        height = (int) Util.convertDpToPixel(height, context);
    }

    public ArticleAdPlay copy() {
        ArticleAdPlay copy = new ArticleAdPlay();
        copy.position = position;
        copy.url = url;
        copy.description = description;
        copy.width = width;
        copy.height = height;
        copy.htmlTemplate = htmlTemplate;
        // The copy refers to the same WebView, not a new one.
        copy.contentView = contentView;
        return copy;
    }

    public void generateContentView(TCCActionBarActivity activity) {
        final Context appContext = activity;

        // Builds the view only once; later calls keep the cached WebView.
        if (contentView == null) {
            WebView vw = new WebView(activity);

            // Inzializza il WebView
            WebSettings webSettings = vw.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");

            // Inizializza il javascript
            webSettings.setJavaScriptEnabled(true);

            // Inizializza dimensioni e html
            float lateralPadding = Util.convertDpToPixel(16 * 2, activity);
            // The available width is the screen width minus 16 dp of padding on each side.
            int parentWidth = Util.screenWidthInPixel(activity) - (int) lateralPadding;

            convertSizeInPx(activity);
            int adWidth = getMinWidth(parentWidth);
            // Height comes from a fixed 4:3 ratio of the fitted width, not from the declared
            // height. For example, 300 dp at density 2 is 600 px; on a 1080 px screen the limit is
            // 1016 px, so the width stays 600 and the height is 450.
            int adHeight = getProportionalHeight(adWidth, 4, 3);

            // The fitted width is turned back into dp and inserted as text, e.g. "300.0", into the
            // div's width style.
            float realWidth = Util.convertPixelsToDp(adWidth, activity);
            ViewGroup.LayoutParams webViewParams = new LinearLayout.LayoutParams(adWidth, adHeight);
            vw.setLayoutParams(webViewParams);

            String baseUrl = "https://m.";
            baseUrl = baseUrl + activity.getResources().getString(R.string.domain);
            String htmlTemplateResolved = String.format(htmlTemplate, String.valueOf(realWidth));
            vw.loadDataWithBaseURL(baseUrl, htmlTemplateResolved, "text/html", "UTF-8", null);

            vw.setVerticalScrollBarEnabled(false);
            vw.setHorizontalScrollBarEnabled(false);
            vw.setVisibility(View.VISIBLE);
            vw.setBackgroundColor(Color.TRANSPARENT);
            // WebView debugging is a process-wide switch, turned on here only when the app is
            // built debuggable.
            WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            vw.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        appContext.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        return false;
                    }
                }
            });

            vw.setWebChromeClient(activity.getNewTCCWebChromeClient());

            contentView = vw;
        }
    }

    public WebView getContentView() {
        return contentView;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the smaller of the stored width and maxWidth, and maxWidth when they are equal.
     */
    public int getMinWidth(int maxWidth) {
        int currentWidth = this.width;
        int adWidth = maxWidth;

        if (currentWidth < maxWidth) {
            adWidth = currentWidth;
        }

        return adWidth;
    }

    public int getPosition() {
        return position;
    }

    public int getProportionalHeight(int width, int aspectRatioWidth, int aspectRatioHeight) {
        // The result is truncated toward zero: (3 / 4) * 601 = 450.75 becomes 450.
        return (int) (((float) aspectRatioHeight / aspectRatioWidth) * width);
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
