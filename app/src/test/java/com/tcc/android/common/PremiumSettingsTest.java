/*
 * Robolectric tests of the premium purchase flow and of the settings screen reached from the
 * drawer. No store is present, so the billing client cannot connect. Purchases are fed in by
 * sending the Play Store's PURCHASES_UPDATED broadcast, and the tests then check app.premium, the
 * stored preference and the screen texts. The text-size test walks home list, drawer, settings,
 * then an article. It uses ArticlesTest's helpers to find lists and rows.
 */
package com.tcc.android.common;

import static com.tcc.android.common.articles.ArticlesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.navigation.NavigationView;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.preferences.TCCPreferencesActivity;
import com.tcc.android.common.premium.PremiumActivity;
import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PremiumSettingsTest {

    /**
     * Robolectric's default runner gives each test a new application, so premium state set in one
     * test does not carry into the next.
     */
    final TCCApplication app = (TCCApplication) RuntimeEnvironment.getApplication();

    /** Picks a drawer entry on the home screen and returns the activity it starts. */
    static Intent drawer(TMWAndroid home, int item) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        // Advances the main looper one second so work the menu action posted, including delayed
        // tasks, runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity returns null when no activity was started.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The Play Store's purchase broadcast, which the billing client hands to the app's PurchasesUpdatedListener. */
    void purchases(int code, String... json) {
        // One signature per purchase, so the data and signature lists line up by index.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", code)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(json)))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(json.length, "signature"))));
        // Runs the broadcast delivery and the listener work it queued on the main looper before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String purchase(String sku, boolean acknowledged) {
        // Builds purchase JSON with the given productId and acknowledged flag. Every other field
        // is fixed, and "GPA.1" is what order_premium is later expected to show.
        return "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"autoRenewing\":true,\"acknowledged\":" + acknowledged + "}";
    }

    static String text(PremiumActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Without a Play Store the billing client cannot connect: the premium screen shows its error, the user stays unpaid. */
    @Test
    public void premiumWithoutStore() {
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, new Intent(app, PremiumActivity.class)).setup().get();
        // No store answered a product query, so no details are cached.
        assertNull(app.getSkuDetails());
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.protuctCotainer).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_premiun).getVisibility());
        assertEquals("Purchase error", text(screen, R.id.error_premiun));
        assertFalse(app.premium);
    }

    /** Only an acknowledged purchase of premium_1 makes the user premium; the open screen then shows it as active. */
    @Test
    public void purchaseCheck() throws Exception {
        // Presetting skuDetails lets the screen show the product without querying a store.
        app.skuDetails = new SkuDetails("{\"productId\":\"premium_1\",\"type\":\"inapp\",\"price\":\"€ 1,99\",\"title\":\"Premium (TMW)\"}");
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        assertEquals("Premium", text(screen, R.id.desc_premium));
        // The screen adds " / mese" after the price taken from the details.
        assertEquals("€ 1,99 / mese", text(screen, R.id.price_premium));
        assertEquals("NON ATTIVO", text(screen, R.id.status_premium));
        screen.premiumButton.performClick(); // no Play Store to buy from
        assertEquals("Purchase error", ShadowToast.getTextOfLatestToast());

        purchases(1, purchase("premium_1", true)); // cancelled by the user
        purchases(0, purchase("premium_1", false)); // to acknowledge: no store answers
        purchases(0, purchase("other_sku", true));
        // Each of the three updates fails one condition: the response code is not 0, the purchase
        // is unacknowledged with no store to acknowledge it, or the SKU is not premium_1.
        assertFalse(app.premium);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tccPreferenceIsPremium", false));
        assertEquals("NON ATTIVO", text(screen, R.id.status_premium));

        // Response code 0, premium_1 and acknowledged together are the case that grants premium.
        purchases(0, purchase("premium_1", true));
        assertTrue(app.premium);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tccPreferenceIsPremium", false));
        // The open screen updates from the purchase listener without being recreated.
        assertEquals("ATTIVO", text(screen, R.id.status_premium));
        assertEquals("GPA.1", text(screen, R.id.order_premium));
        assertEquals("Manage subscription", screen.premiumButton.getText().toString());
        screen.premiumButton.performClick();
        // With premium active, the button opens the store's subscription page for premium_1 and
        // this package.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_1&package=" + app.getString(R.string.package_name),
                shadowOf(screen).getNextStartedActivity().getDataString());
        // Premium users get no banner.
        assertNull(app.getBanner(screen));
    }

    /** Settings from the drawer: the text size chosen there is used by the next article opened from the home list. */
    @Test
    public void textSizeInNextArticle() throws Exception {
        // Started before the home activity is built, so its article list has content to load.
        ContentServer.start();
        Host.installProviders();
        TMWAndroid home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        RecyclerView list = list(articles(home, 1));
        TCCPreferencesActivity settings = Robolectric.buildActivity(TCCPreferencesActivity.class, drawer(home, R.id.menu_settings)).setup().get();
        ListView prefs = settings.prefsFragment.getView().findViewById(android.R.id.list);
        assertNull(settings.prefsFragment.findPreference(TCCPreferencesActivity.PREFERENCE_WHISTLE)); // sound is per channel on O+
        int channel = position(prefs, TCCPreferencesActivity.PREFERENCE_CHANNELL);
        // The channel preference hands off to the system's per-app notification settings.
        prefs.performItemClick(null, channel, 0);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        prefs.performItemClick(null, position(prefs, TCCPreferencesActivity.PREFERENCE_TEXTSIZE), 0);
        AlertDialog sizes = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(sizes).clickOnItem(2); // "Very big"
        sizes.dismiss(); // what the list's queued dismiss does, which the test's looper does not run
        shadowOf(Looper.getMainLooper()).idle();
        // The summary follows the chosen entry, which shows the value was stored.
        assertEquals("Very big", settings.prefsFragment.findPreference(TCCPreferencesActivity.PREFERENCE_TEXTSIZE).getSummary());

        // The article is opened after the setting changed, so it must read the new size.
        row(list, article(list)).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadArticleActivity.class.getName(), open.getComponent().getClassName());
        ReadArticleActivity read = Robolectric.buildActivity(ReadArticleActivity.class, open).setup().get();
        RecyclerView rv = list(page(read, read.pager.getCurrentItem()));
        TextView text = row(rv, article(rv)).findViewById(R.id.a_text1);
        // The expected size is 22 sp in pixels: 22 times scaledDensity, within 0.01.
        assertEquals(22 * read.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    }

    /**
     * Linear scan of the adapter for the Preference with this key. An absent key fails the test
     * with the key as the message.
     */
    static int position(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) list.getAdapter().getItem(i)).getKey()))
                return i;
        throw new AssertionError(key);
    }
}
