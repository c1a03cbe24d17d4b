package com.tcc.android.common.banner;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import server.BannerFeed;
import server.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    static boolean called(String part) {
        synchronized (BannerFeed.calls()) {
            return BannerFeed.calls().stream().anyMatch(c -> c.contains(part));
        }
    }

    static RecyclerView list(TCCActionBarActivity a) {
        return a.findViewById(R.id.recycler_view);
    }

    static TMWAndroid home() throws Exception {
        TMWAndroid a = Robolectric.buildActivity(TMWAndroid.class).setup().get();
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
        assertTrue(Host.tapDialog(AlertDialog.BUTTON_POSITIVE));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        assertTrue(Host.runUntil(() -> app.banner.getZona("list_inline") != null));
        assertEquals("/?os=1&istablet=false&app_name=com.tcc.android.tmw&app_version=1.0", BannerFeed.calls().get(0));
        String data = app.banner.getData();

        // Next start (new process): banner from the cache; the server answers "false", the cache stays.
        app.banner = null;
        TMWAndroid home = home();
        assertTrue(Host.runUntil(() -> called("&data=" + data)));
        assertEquals(data, app.banner.getData());
        // Home has no 320x50 network: the top slot is empty and the list carries a native banner, which
        // gets no fill and falls back to the zone's HTML backup.
        assertTrue(home.isEmpty320x50());
        assertTrue(Host.runUntil(() -> called("zona=list_inline&rete=html") && called("rete=native")));
        BannerDefault inline = (BannerDefault) ((com.tcc.android.common.TCCRecyclerViewAdapter) list(home).getAdapter()).getItem(3);
        assertTrue(inline.getView() instanceof WebView);
        assertTrue(shadowOf((WebView) inline.getView()).getLastLoadData().data.contains("img/blue.png"));
        assertTrue(called("rete=native&unita=_6499_tmw_app_list&os=1&seriale=" + app.banner.getSeriale() + "&app_name=com.tcc.android.tmw&app_version=1.0&pagina=home&errcode="));

        // An article opens at once (no interstitial loaded); under its toolbar the 320x50 gets no fill
        // and shows the HTML backup.
        list(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadArticleActivity.class.getName(), intent.getComponent().getClassName());
        ReadArticleActivity read = Robolectric.buildActivity(ReadArticleActivity.class, intent).setup().get();
        ViewGroup top = read.findViewById(R.id.tccbanner_320x50);
        assertTrue(Host.runUntil(() -> top.getChildCount() == 1 && top.getChildAt(0) instanceof WebView));
        assertTrue(called("zona=320x50&rete=dfp&unita=_6499_tmw_app_320x50&os=1&seriale="));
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
        Host.runUntil(() -> false, 1000);
        assertNull(app.getBanner(home));
        assertTrue(BannerFeed.calls().isEmpty());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.tccbanner_320x50)).getChildCount());
    }
}
