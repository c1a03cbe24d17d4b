/*
 * Robolectric tests of the banner layer: fetching and caching the configuration, consent, zone and
 * network selection, page include and exclude rules, the interstitial's daily cap, HTML fallback
 * when no network fills, tracking calls, premium users and interstitials that fail to show.
 * BannerFeed records each request path in a shared list; tests clear it and then search it with
 * called(). The helpers only() and row() come from ArticlesTest, while the local list() reads an
 * activity's recycler view without waiting. There is no @Before here, so each test starts the
 * server itself when it needs it.
 */
package com.tcc.android.common.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import server.BannerFeed;
import server.ContentServer;

import static com.tcc.android.common.articles.ArticlesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Matches a substring of any recorded request path, and holds the list's monitor while
     * scanning it.
     */
    static boolean called(String part) {
        synchronized (BannerFeed.calls()) {
            return BannerFeed.calls().stream().anyMatch(c -> c.contains(part));
        }
    }

    static RecyclerView list(TCCActionBarActivity a) {
        // Unlike ArticlesTest.list, this takes an activity and does not wait for the load.
        return a.findViewById(R.id.recycler_view);
    }

    static TMWAndroid home() throws Exception {
        TMWAndroid a = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        // Waits for more than one item. The runUntil result is not checked, so a timeout does not
        // fail here; later assertions do.
        Host.runUntil(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 1);
        return a;
    }

    @Test
    public void configurationThenListAndTopBannersFallBackToHtml() throws Exception {
        ContentServer.start();
        Host.installProviders();
        BannerFeed.calls().clear();
        TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();

        // First start: consent form answered, configuration fetched and cached; no zone known yet.
        TMWAndroid first = home();
        // On the first start the consent dialog appears; confirming it must leave the consent
        // status at OBTAINED.
        assertTrue(Host.tapDialog(AlertDialog.BUTTON_POSITIVE));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        // The list_inline zone appears only once the fetched configuration has been parsed.
        assertTrue(Host.runUntil(() -> app.banner.getZona("list_inline") != null));
        // The first call is the configuration query, which carries os, tablet flag and app name
        // and version.
        assertEquals("/?os=1&istablet=false&app_name=com.tcc.android.tmw&app_version=1.0", BannerFeed.calls().get(0));
        String data = app.banner.getData();

        // Next start (new process): banner from the cache; the server answers "false", the cache stays.
        app.banner = null;
        TMWAndroid home = home();
        assertTrue(Host.runUntil(() -> called("&data=" + data)));
        // The server answers "false", which must leave the cached data unchanged.
        assertEquals(data, app.banner.getData());
        // Home has no 320x50 network: the top slot is empty and the list carries a native banner, which
        // gets no fill and falls back to the zone's HTML backup.
        assertTrue(home.isEmpty320x50());
        assertTrue(Host.runUntil(() -> called("zona=list_inline&rete=html") && called("rete=native")));
        BannerDefault inline = only(list(home), BannerDefault.class).get(0);
        assertTrue(inline.getView() instanceof WebView);
        WebView web = (WebView) inline.getView();
        // The HTML backup is loaded as data into the WebView, with the image scaled to full width.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("img/blue.png\" width=\"100%\""));
        // A tapped link that no app opens is ignored.
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.tmw.example/"));
        // The native no-fill is tracked with its unit, serial, app details and page; because
        // called() matches substrings, any error code after errcode= passes.
        assertTrue(called("rete=native&unita=_6499_tmw_app_list&os=1&seriale=" + app.banner.getSeriale() + "&app_name=com.tcc.android.tmw&app_version=1.0&pagina=home&errcode="));

        // An article opens at once (no interstitial loaded); under its toolbar the 320x50 gets no fill
        // and shows the HTML backup.
        row(list(home), only(list(home), Article.class).get(0)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadArticleActivity.class.getName(), intent.getComponent().getClassName());
        ReadArticleActivity read = Robolectric.buildActivity(ReadArticleActivity.class, intent).setup().get();
        ViewGroup top = read.findViewById(R.id.tccbanner_320x50);
        // The reader's 320x50 slot must end with exactly one child, the HTML backup WebView.
        assertTrue(Host.runUntil(() -> top.getChildCount() == 1 && top.getChildAt(0) instanceof WebView));
        assertTrue(called("zona=320x50&rete=dfp&unita=_6499_tmw_app_320x50&os=1&seriale="));
        // No 728x90 unit is requested, which fits the istablet=false configuration query.
        assertFalse(called("app_728x90"));
    }

    @Test
    public void premiumUserGetsNoBanner() throws Exception {
        ContentServer.start();
        Host.installProviders();
        BannerFeed.calls().clear();
        TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();
        app.setPremium(true);
        TMWAndroid home = home();
        // A condition that is never true, used only as a one-second pause so that any banner work
        // could happen before the checks.
        Host.runUntil(() -> false, 1000);
        assertNull(app.getBanner(home));
        // A premium user triggers no banner request at all, not even the configuration fetch.
        assertTrue(BannerFeed.calls().isEmpty());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.tccbanner_320x50)).getChildCount());
    }

    @Test
    public void capsPagesAndFailuresOfARequest() throws Exception {
        ContentServer.start();
        BannerFeed.calls().clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String track = "'track':'https://tmw.banner.v1.adconfig.example/track?t=";
        // org.json accepts the single-quoted JSON. The interstitial zone has one dfp network; the
        // 320x50 zone has one html network whose included and excluded pages are both "read". Both
        // track failures with track_mode 2.
        TCCBanner banner = new TCCBannerConfiguration(activity).getTCCBanner(new JSONObject("{'tcc':{'seriale':'s','zone':["
                + "{'zona':{'codice':'interstitial','networks':[{'network':{'tipo':'dfp','unita':'/i','google_contenturl':'read'," + track + "i','track_mode':2}}]}},"
                + "{'zona':{'codice':'320x50','networks':[{'network':{'tipo':'html','unita':'https://static.tmw.example/banner/none.html',"
                + "'pagine_incluse':'read','pagine_escluse':'read'," + track + "h','track_mode':2}}]}}]}}"));
        List<String> empty = new ArrayList<>();
        // Records each callback in order: "loaded <zone>", "native <zone>", or the bare zone name
        // when a zone ends empty.
        TCCBannerRequest.TCCBannerRequestListener listener = new TCCBannerRequest.TCCBannerRequestListener() {
            public void onBannerLoaded(TCCBannerRequest req, String zoneName, View view) {
                empty.add("loaded " + zoneName);
            }

            public void onBannerNativeLoaded(TCCBannerRequest req, String zoneName, NativeAd nativeAd) {
                empty.add("native " + zoneName);
            }

            public void onEmptyBanner(String zoneName) {
                empty.add(zoneName);
            }
        };
        assertEquals("read", ((TCCBannerNetworkGoogleDfp) banner.getZona("interstitial").getNetworks().get(0)).contentUrl);

        // The interstitial's first use only starts its one-day cap; once the day has passed it is asked,
        // gets no fill (failure tracked), and the article then opens directly.
        TCCBannerRequest interstitial = new TCCBannerRequest(banner, "interstitial", "home");
        interstitial.setLister(listener);
        // The first use only stamps the start of the cap, so no callback arrives during the 300 ms
        // pause.
        interstitial.loadBanner("u");
        Host.runUntil(() -> false, 300);
        assertTrue(empty.isEmpty());
        // Moving the last-request time back by 86401000 ms, one day plus one second, puts the cap
        // in the past, so the next request is actually made.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("tccPreferenceBannerLastRequestInterstitial",
                System.currentTimeMillis() - 86401000L).commit();
        interstitial = new TCCBannerRequest(banner, "interstitial", "home");
        interstitial.setLister(listener);
        interstitial.loadBanner("u");
        // The dfp unit gets no fill: the zone is reported empty and the failure is tracked with
        // t=i.
        assertTrue(Host.runUntil(() -> empty.contains("interstitial") && called("t=i&os=1&seriale=s")));
        interstitial.showInterstitial(new Intent(activity, ReadArticleActivity.class));
        // With nothing to show, showInterstitial starts the intent itself; it must carry exactly
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(activity).getNextStartedActivity().getFlags());

        // Included pages win over excluded ones; another page leaves the zone empty with no call. The
        // HTML unit is missing: the error is tracked (code 1) and, with no backup, the zone is empty.
        TCCBannerRequest home = new TCCBannerRequest(banner, "320x50", "home");
        home.setLister(listener);
        home.loadBanner("u");
        TCCBannerRequest read = new TCCBannerRequest(banner, "320x50", "read");
        read.setLister(listener);
        read.loadBanner("u");
        assertTrue(Host.runUntil(() -> empty.size() == 3 && called("t=h&os=1&seriale=s")));
        // The three empty reports come one per request, in call order.
        assertEquals(List.of("interstitial", "320x50", "320x50"), empty);
        assertTrue(called("pagina=read&errcode=1"));
        assertFalse(called("pagina=home"));
    }

    @Test
    public void interstitialThatFailsToShowStillOpensTheArticle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fake interstitial that only stores its callback and, when shown, reports a failure to
        // show.
        AdManagerInterstitialAd failing = new AdManagerInterstitialAd() {
            FullScreenContentCallback callback;

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            public void show(Activity a) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
        };
        TCCBannerRequest request = new TCCBannerRequest(new TCCBanner(activity), "interstitial", "home");
        TCCBannerNetworkGoogleDfp dfp = new TCCBannerNetworkGoogleDfp("/i");
        TCCBannerNetworkGoogleNative nativeAd = new TCCBannerNetworkGoogleNative("/n");
        // Both networks share one request and the same failing ad, so each is tested in turn as
        // the request's interstitial.
        dfp.request = nativeAd.request = request;
        dfp.interstitialAd = nativeAd.interstitialAd = failing;
        for (TCCBannerNetworkInterface network : List.of(dfp, nativeAd)) {
            request.interstitialBanner = network;
            request.showInterstitial(new Intent(activity, ReadArticleActivity.class));
            // Even though showing failed, the article must still be started, once per network.
            assertEquals(ReadArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // After the failure each network drops its ad reference, so a used ad is not shown again.
        assertNull(dfp.interstitialAd);
        assertNull(nativeAd.interstitialAd);
    }
}
