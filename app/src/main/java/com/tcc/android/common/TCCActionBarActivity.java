/*
 * Base activity for the app's screens: it sets up the toolbar, the navigation drawer and an
 * optional tabbed pager, runs the consent flow, and loads 320x50 banners and interstitials.
 * initToolbar looks up the toolbar and the banner slot and locks the drawer closed;
 * initDrawerToggle then unlocks the drawer, and it only builds the toggle if initToolbar has
 * already found a toolbar. The loadBanner320x50 and loadInterstitial methods create
 * TCCBannerRequest objects and register this activity as their listener. Their callbacks fill or
 * clear bannerLayout and update the empty flags that throttle later loads. The title, subtitle,
 * icon and 320x50 empty flag survive recreation through onSaveInstanceState, which initToolbar and
 * onCreate read back.
 */
package com.tcc.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.tcc.android.common.banner.TCCBanner;
import com.tcc.android.common.banner.TCCBannerRequest;
import com.tcc.android.common.banner.items.BannerNativeItem;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.preferences.TCCPreferencesActivity;
import com.tcc.android.common.premium.PremiumActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.common.tccdb.TorneiActivity;
import com.tcc.android.tmw.R;

import org.prebid.mobile.Host;
import org.prebid.mobile.PrebidMobile;

/**
 * Implements an action bar in activities.
 */
public abstract class TCCActionBarActivity extends AppCompatActivity
        implements TCCBannerRequest.TCCBannerRequestListener, TCCFragmentDialogGDPR.DialogListener {

    public static final int RC_REQUEST = 10001;

    /**
     * The latest 320x50 request. Each load replaces it, and onPause, onResume and onDestroy pass
     * their lifecycle events to whichever request is current.
     */
    public TCCBannerRequest banner320x50Request;
    /**
     * Set by loadInterstitial and set to null by removeBanner; getInterstitial exposes it to
     * subclasses.
     */
    public TCCBannerRequest interstitial;
    public LinearLayout bannerLayout;
    /**
     * Null means the stored preference has not been read yet; isGDPRAccepted fills it on first use
     * and onDialogPositiveClick sets it to true.
     */
    public Boolean gdprAccepted = null;
    public Drawable icon = null;
    public String title = "";
    public String subtitle = null;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    /**
     * A value of -1 means no navigation is pending. The drawer item listener sets it, and
     * onDrawerClosed acts on it and resets it, so the new screen starts only once the drawer has
     * fully closed.
     */
    public int selectedMenuId = -1;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    /**
     * Starts true, which allows an interstitial request. loadInterstitial sets it to false as a
     * request starts, and it becomes true again only through onEmptyBanner("interstitial") or
     * removeBanner.
     */
    public boolean isInterstitialEmpty = true;
    /**
     * Once onEmptyBanner marks it true, loadBanner320x50 stops requesting. The value is saved in
     * the instance state, so it persists when the activity is recreated.
     */
    public boolean isEmpty320x50 = false;

    /**
     * Both timestamps are in seconds since the epoch and start at 0, so the first load always
     * passes the 30-second throttle.
     */
    public long lastInterstitialTime = 0;
    public long last320x50Time = 0;

    public ViewPager mViewPager;

    /**
     * Restituisce il logo di default dell'app.
     *
     * @return logo di default
     */
    @Nullable
    public Drawable getDefaultLogo() {

        // The same pixel size is used for width and height, so the logo comes out square.
        final int logoSection = this.getResources().getDimensionPixelSize(R.dimen.logo_section);
        Drawable icon = ResourcesCompat.getDrawable(this.getResources(), R.mipmap.ic_launcher, null);

        if (icon != null) {

            // The launcher drawable is drawn onto a bitmap at its intrinsic size so it can be
            // resized as a bitmap. Bitmap.createBitmap throws if either intrinsic dimension is
            // zero or negative.
            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);

            // The bitmap is rescaled to logoSection by logoSection through Util.getResizedBitmap.
            Bitmap bmp = Util.getResizedBitmap(bitmap, logoSection, logoSection);

            // Wrapping the result in a BitmapDrawable matters because onSaveInstanceState casts
            // icon to BitmapDrawable to save its bitmap.
            return new BitmapDrawable(this.getResources(), bmp);
        }

        return null;
    }

    /**
     * Getter interstitial
     *
     * @return TCCBannerRequest
     */
    public TCCBannerRequest getInterstitial() {
        return interstitial;
    }

    /**
     * Restituisce un nuovo TCCWebChromeClient.
     */
    public TCCActionBarActivity.TCCWebChromeClient getNewTCCWebChromeClient() {
        return new TCCWebChromeClient();
    }

    /**
     * Inizializzo DrawerToggle
     */
    public void initDrawerToggle() {

        // This line undoes the LOCK_MODE_LOCKED_CLOSED set by initToolbar. The layout must contain
        // drawer_layout, because setDrawerLockMode is called before the null check below.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        if (toolbar != null && drawerLayout != null) {

            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, //host Activity
                    R.string.i18n_drawer_open,  //Open drawer description for Talkback
                    R.string.i18n_drawer_close) { //Close drawer description for Talkback

                /** Called when a drawer has settled in a completely closed state. */
                public void onDrawerClosed(View view) {

                    super.onDrawerClosed(view);

                    // Invalidating the menu re-runs onPrepareOptionsMenu, which clears the action
                    // items while the drawer is open and lets them come back after it closes.
                    supportInvalidateOptionsMenu();

                    // Only the ids listed here do anything; any other id, or -1 when the drawer
                    // was closed without tapping an item, leaves the switch without starting
                    // anything.
                    switch (selectedMenuId) {

                        case R.id.menu_editorial: // Editorial
                            // Web destinations (editorial board, privacy, help) open their URL
                            // from string resources through ACTION_VIEW; the other cases start
                            // in-app activities.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_editorial_board)));
                            startActivity(intent);
                            break;

                        case R.id.menu_fixtures: // Calendario
                            Intent intentFixtures = new Intent(TCCActionBarActivity.this, TorneiActivity.class);
                            startActivity(intentFixtures);
                            break;

                        case R.id.menu_gdpr: // GDPR
                            Intent intentPrivacy = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_privacy)));
                            startActivity(intentPrivacy);
                            break;

                        case R.id.menu_help: // HELP
                            Intent intentHelp = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help)));
                            startActivity(intentHelp);
                            break;

                        case R.id.menu_media: // Gallerie
                            Intent intentMedia = new Intent(TCCActionBarActivity.this, ListGalleriesActivity.class);
                            startActivity(intentMedia);
                            break;

                        case R.id.menu_notif: // Notifiche
                            Intent intentNotifications = new Intent(TCCActionBarActivity.this, SubscriptionsActivity.class);
                            startActivity(intentNotifications);
                            break;

                        case R.id.menu_premium: // Premium
                            Intent intentPremium = new Intent(TCCActionBarActivity.this, PremiumActivity.class);
                            startActivity(intentPremium);
                            break;

                        case R.id.menu_radio: // Radio
                            Intent intentRadio = new Intent(TCCActionBarActivity.this, RadioActivity.class);
                            startActivity(intentRadio);
                            break;

                        case R.id.menu_settings: // Settings
                            Intent intentSettings = new Intent(TCCActionBarActivity.this, TCCPreferencesActivity.class);
                            startActivity(intentSettings);
                            break;

                    }

                    // Resetting the id means a later close without a new tap, such as a swipe,
                    // does not launch the same screen again.
                    selectedMenuId = -1;
                }

                /** Called when a drawer has settled in a completely open state. */
                public void onDrawerOpened(View drawerView) {

                    super.onDrawerOpened(drawerView);

                    supportInvalidateOptionsMenu();
                }

            };

            // Set the drawer toggle as the DrawerListener
            drawerLayout.setDrawerListener(drawerToggle);

            final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {

                    // The listener only records the choice and closes the drawer; the launch
                    // itself happens in onDrawerClosed. Returning true shows the item as selected.
                    selectedMenuId = menuItem.getItemId();
                    drawerLayout.closeDrawers();

                    return true;
                }
            });

            // Each drawer item's visibility comes from build-time resources; the radio item shows
            // only when the radio flag is true.
            final boolean isRadio = this.getResources().getBoolean(R.bool.radio);
            navigationView.getMenu().findItem(R.id.menu_radio).setVisible(isRadio);

            // Notifications need a positive notif integer and Google Play services; without Play
            // services the item is hidden whatever the integer says.
            final boolean isNotif = (this.getResources().getInteger(R.integer.notif) > 0);
            if (Util.isGooglePlayServicesAvailable(this)) {
                navigationView.getMenu().findItem(R.id.menu_notif).setVisible(isNotif);
            }
            else { // non posso gestire le Google Notifications
                navigationView.getMenu().findItem(R.id.menu_notif).setVisible(false);
            }

            // The settings item is controlled by the multilive flag, not by a settings-specific
            // flag.
            final boolean isSettings = this.getResources().getBoolean(R.bool.multilive);
            navigationView.getMenu().findItem(R.id.menu_settings).setVisible(isSettings);

            final boolean isFixtures = this.getResources().getBoolean(R.bool.calendar);
            navigationView.getMenu().findItem(R.id.menu_fixtures).setVisible(isFixtures);

            final boolean isPremium = this.getResources().getBoolean(R.bool.premium);
            navigationView.getMenu().findItem(R.id.menu_premium).setVisible(isPremium);

            // Media is visible when either string is anything other than the literal "false". For
            // example, photos="false" and video="true" gives true, and only both "false" hides the
            // item. Both sides are always evaluated.
            final boolean isMedia = (!(this.getResources().getString(R.string.photos).equals("false")))
                                    | (!(this.getResources().getString(R.string.video).equals("false")));
            navigationView.getMenu().findItem(R.id.menu_media).setVisible(isMedia);
        }
    }

    /**
     * Inizializzo il pager
     */
    public void initPager(PagerAdapter adapter) {
        // A layout without a pager is allowed; nothing happens in that case.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        if (mViewPager != null) {
            mViewPager.setAdapter(adapter);
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Tabs are shown and linked only when there are two or more pages. With a single page,
            // the tab bar keeps whatever visibility the layout gave it.
            if (tabLayout != null && adapter.getCount() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setupWithViewPager(mViewPager);
            }
        }
    }

    /**
     * Inizializzo il pager e lo posiziono sulla pagina indicata
     */
    public void initPager(PagerAdapter adapter, int position) {
        // The position is applied after the adapter is set, since setCurrentItem needs pages to
        // move to. It has no effect when the layout has no pager.
        this.initPager(adapter);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Inizializzo la toolbar
     */
    public void initToolbar(@Nullable Bundle savedInstanceState) {

        // The defaults are an opaque toolbar with the home/up arrow shown.
        this.initToolbar(savedInstanceState, false, true);
    }

    /**
     * Inizializzo la toolbar, eventualmente semitrasparente
     */
    public void initToolbar(@Nullable Bundle savedInstanceState, boolean isTransparent) {

        this.initToolbar(savedInstanceState, isTransparent, true);
    }

    /**
     * Inizializzo la toolbar, eventualmente semitrasparente e con il tasto home
     */
    public void initToolbar(@Nullable Bundle savedInstanceState, boolean isTransparent, boolean showHomeAsUp) {

        // Ad callbacks only place ads when bannerLayout is non-null, so banners that arrive before
        // this lookup are not displayed.
        bannerLayout = (LinearLayout) findViewById(R.id.tccbanner_320x50);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
            }

            // These values come from onSaveInstanceState. A missing subtitle is null, which
            // setSubTitle ignores; a missing icon gives a BitmapDrawable with no bitmap.
            if (savedInstanceState != null) {
                setTitle(savedInstanceState.getString("title"));
                setSubTitle(savedInstanceState.getString("subtitle"));
                setIcon(new BitmapDrawable(this.getResources(), (Bitmap) savedInstanceState.getParcelable("icon")));
            } else {
                // On a fresh start the title is the "latest news" string and the icon is the
                // resized launcher logo.
                setTitle(this.getResources().getString(R.string.i18n_latest_news));
                setIcon(getDefaultLogo());
            }

            if (isTransparent) {
                // An alpha of 64 out of 255 makes the black background about 25% opaque.
                toolbar.setBackgroundColor(Color.BLACK);
                toolbar.getBackground().setAlpha(64);
            }
        }

        // The drawer stays locked closed unless initDrawerToggle is called afterwards and unlocks
        // it.
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (layout != null) {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Restituisce true se banner320x50 è vuoto altrimenti false
     *
     * @return boolean
     */
    public boolean isEmpty320x50() {
        return isEmpty320x50;
    }

    /**
     * Restituisce true se isEmptyInterstitial è vuota altrimenti false
     *
     * @return boolean
     */
    public boolean isEmptyInterstitial() {
        return isInterstitialEmpty;
    }

    /**
     * Restituisce true se il GDPR è stato accettato altrimenti false.
     *
     * @return boolean
     */
    public boolean isGDPRAccepted() {
        // The stored preference is read once and cached; onDialogPositiveClick updates both.
        if(gdprAccepted != null) {
            return gdprAccepted;
        } else {
            // A missing preference counts as not accepted.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if(prefs != null) {
                gdprAccepted = prefs.getBoolean("tccPreferenceIsGDPRAccepted", false);
            } else {
                gdprAccepted = false;
            }
            return gdprAccepted;
        }
    }

    /**
     * Carico banner ogni 30 sec
     */
    public void loadBanner320x50(String pagina, String adcall) {

        // Whole seconds are used so the value can be compared against the 30-second interval.
        long now = System.currentTimeMillis() / 1000;

        // A load happens only if the slot has not come back empty and more than 30 seconds have
        // passed. With last320x50Time=1000, now=1030 is skipped and now=1031 loads.
        if(!isEmpty320x50 && (now - last320x50Time) > 30) {

            if((getApplication() != null) && (getApplication() instanceof TCCApplication)) {
                // The ad configuration comes from TCCApplication. If it is missing, nothing loads
                // and the timestamp is left unchanged, so the next call tries again straight away.
                TCCBanner s_banner = ((TCCApplication) getApplication()).getBanner(this);
                if(s_banner != null) {
                    banner320x50Request = new TCCBannerRequest(s_banner, "320x50", pagina);
                    // Registering this activity routes the request's results to onBannerLoaded,
                    // onBannerNativeLoaded or onEmptyBanner.
                    banner320x50Request.setLister(this);
                    banner320x50Request.loadBanner(adcall);
                    // The timestamp is recorded only after a request has actually started.
                    last320x50Time = now;
                }
            }
        }
    }

    /**
     * Carico interstitial ogni 30 sec
     */
    public void loadInterstitial(String pagina, String adcall) {

        long now = System.currentTimeMillis() / 1000;

        // Unlike the banner, the interstitial needs the empty flag to be true, meaning no request
        // is pending or loaded, as well as the 30-second gap.
        if (isInterstitialEmpty && ((now - lastInterstitialTime) > 30)) {

            if ((getApplication() != null) && (getApplication() instanceof TCCApplication)) {
                // recupero config
                TCCBanner s_banner = ((TCCApplication) getApplication()).getBanner(this);
                if (s_banner != null) {
                    // Clearing the flag before loading stops overlapping calls from starting a
                    // second request. A successfully loaded interstitial keeps blocking new ones
                    // until removeBanner runs.
                    isInterstitialEmpty = false;
                    interstitial = new TCCBannerRequest(s_banner, "interstitial", pagina);
                    interstitial.setLister(this);
                    interstitial.loadBanner(adcall);
                    lastInterstitialTime = System.currentTimeMillis() / 1000;
                }
            }
        }
    }

    /**
     * Override dell'interfaccia implementata.
     * Callback di notifica banner caricato.
     *
     * @param bannerRequest
     * istanza della richiesta del banner
     *
     * @param sizeRequest
     * dimensione dell'adv
     *
     * @param adView
     * view
     */
    @Override
    public void onBannerLoaded(TCCBannerRequest bannerRequest, String sizeRequest, View adView) {

        // The log tag pairs the request UUID with the size, and the numbered messages trace each
        // request's progress.
        Log.d("TCCADS " + bannerRequest.getUUID() + " " + sizeRequest, "5 display create");
        // Only the 320x50 size is placed into bannerLayout here; other sizes are logged but not
        // displayed by this method.
        if (sizeRequest.equals("320x50")) {

            if(bannerLayout != null) {
                // Removing the old views keeps only one ad in the slot, and the layout is made
                // visible in case it was hidden.
                bannerLayout.removeAllViews();
                bannerLayout.setVisibility(LinearLayout.VISIBLE);
                bannerLayout.addView(adView);
                Log.d("TCCADS " + bannerRequest.getUUID() + " " + sizeRequest, "6 display show");
            }
        }
    }

    /**
     * Override dell'interfaccia implementata.
     * Callback di notifica banner native caricato.
     *
     * @param bannerRequest
     * istanza della richiesta del banner
     *
     * @param sizeRequest
     * dimensione dell'adv
     *
     * @param nativeAd
     * native
     */
    @Override
    public void onBannerNativeLoaded(TCCBannerRequest bannerRequest, String sizeRequest,  NativeAd nativeAd) {

        Log.d("TCCADS " + bannerRequest.getUUID() + " " + sizeRequest, "5 native create");
        if (sizeRequest.equals("320x50")) {

            if(bannerLayout != null) {


                // The slim native layout is inflated without a parent, bound to the ad, and then
                // swapped in for the previous contents of the slot.
                BannerNativeItem.BannerNativeItemViewHolder holder = BannerNativeItem.getViewHolderSlim((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null);
                BannerNativeItem.onBindViewHolderSlim(holder, nativeAd);

                bannerLayout.removeAllViews();
                bannerLayout.setVisibility(LinearLayout.VISIBLE);
                bannerLayout.addView(holder.itemView);
                Log.d("TCCADS " + bannerRequest.getUUID() + " " + sizeRequest, "6 native show");
            }
        }
    }

    /**
     * Aggiorno DrawerToggle al cambio di configurazione
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        if (drawerToggle != null) {
            // The toggle needs configuration changes to update its indicator after rotation or a
            // resize.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState saved instance state for the current activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        getWindow().getDecorView();

        super.onCreate(savedInstanceState);

        // mostro la dialog del GDPR
        showNoticeDialogGDPR();

        // initialize the Google Mobile Ads SDK

        MobileAds.initialize(this);
        // Ads play at a tenth of full volume and are muted.
        MobileAds.setAppVolume(0.1f);
        MobileAds.setAppMuted(true);

        //Initialise the Prebid Mobile SDK
        PrebidMobile.setApplicationContext(getApplicationContext());

        if((getApplication() != null) && (getApplication() instanceof TCCApplication)) {

            // The Prebid server is configured only when both the host and the account id are
            // present in the banner configuration; otherwise it stays at its default and a debug
            // log records why.
            if(((TCCApplication) getApplication()).getBanner(this) != null) {

                String s_host = ((TCCApplication) getApplication()).getBanner(this).getPrebid("host");
                String s_id = ((TCCApplication) getApplication()).getBanner(this).getPrebid("id");

                if (s_host != null && s_id != null) {
                    // Host.CUSTOM is a shared enum constant, so setting its URL changes it for
                    // every user of that constant in the process.
                    Host host = Host.CUSTOM;
                    host.setHostUrl(s_host);
                    PrebidMobile.setPrebidServerHost(host);
                    PrebidMobile.setPrebidServerAccountId(s_id);
                    Log.d("TCCADS", "PrebidMobile custom (host: " + s_host + " - ID: " + s_id + ")");

                } else {
                    Log.d("TCCADS", "PrebidMobile custom non settato");
                }

            } else {
                Log.d("TCCADS", "PrebidMobile TCCBanner non valorizzato");
            }

        } else {
            Log.d("TCCADS","PrebidMobile errore TCCApplication");
        }

        // Restoring the flag stops a recreated activity from requesting a 320x50 banner that
        // already came back empty.
        if(savedInstanceState != null) {
            isEmpty320x50 = savedInstanceState.getBoolean("320x50IsEmpty");
        }
    }

    /**
     * distruggo il banner 320x50
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(banner320x50Request != null) {
            // Cancelling the current banner request ends its work along with the activity.
            banner320x50Request.cancel();
        }
    }

    /**
     * Override dell'interfaccia implementata.
     * Callback di notifica click positivo.
     */
    @Override
    public void onDialogPositiveClick() {

        // The acceptance is saved for future launches. The in-memory flag is set even when no
        // preferences are available, so isGDPRAccepted returns true for the rest of this
        // instance's life.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("tccPreferenceIsGDPRAccepted", true);
            editor.apply();
        }
        gdprAccepted = true;
    }

    /**
     * Override dell'interfaccia implementata.
     * Callback di notifica banner vuoto.
     *
     * @param sizeRequest
     * dimensione dell'adv
     */
    @Override
    public void onEmptyBanner(String sizeRequest) {

        if (sizeRequest.equals("interstitial")) {
            // Setting this re-arms loadInterstitial, which can request again once 30 seconds have
            // passed.
            isInterstitialEmpty = true;
        }
        if (sizeRequest.equals("320x50")) {

            if(bannerLayout != null) {
                // The old ad is cleared but the layout's visibility is unchanged. The empty flag
                // then stops any further 320x50 loads.
                bannerLayout.removeAllViews();
            }
            isEmpty320x50 = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key toggles the drawer when there is one; otherwise it breaks out to the
        // default key handling.
        switch(keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (drawerLayout != null) {

                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                    return true;

                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open drawer and consumes the event; with the drawer closed or
                // absent, the default back handling applies.
                if (drawerLayout != null
                        && drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles action bar item clicks here.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home/up finishes this activity instead of navigating to a parent, and the item is still
        // passed to super.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pausing the banner activity
     */
    @Override
    public void onPause() {
        super.onPause();
        if(banner320x50Request != null) {
            // Pausing forwards to the current banner request, and onResume resumes it.
            banner320x50Request.pause();
        }
    }

    /**
     * Sincornizzo lo stato del DrawerToggle con il drawerLayout
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerToggle != null) {
            // Syncing here makes the toggle icon match whether the drawer is open after a restore.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide action items related to the content view
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            // super is not called, and returning true keeps the menu shown, empty while the drawer
            // is open.
            menu.clear();
        }
        return true;
    }

    /**
     * Resuming the banner activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if(banner320x50Request != null) {
            banner320x50Request.resume();
        }
    }

    /**
     * Salvo lo stato dell'applicazione: istanza salvata prima che l'app venga distrutta,
     * ad esempio in caso di rotazione dello schermo.
     *
     * @param outState
     * istanza da salvare
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // The title is always saved; the subtitle and icon only when set. The icon must be a
        // BitmapDrawable, or the cast throws ClassCastException.
        outState.putString("title", title);
        if(subtitle != null) {
            outState.putString("subtitle", subtitle);
        }
        if(icon != null) {
            outState.putParcelable("icon", ((BitmapDrawable) icon).getBitmap());
        }
        // This flag is read back in onCreate.
        outState.putBoolean("320x50IsEmpty", isEmpty320x50);
    }

    /**
     * Rimuovo il banner 320x50
     */
    public void removeBanner() {

        // Resetting the interstitial state allows a new interstitial request. The banner slot is
        // emptied, but banner320x50Request and isEmpty320x50 are left as they are.
        interstitial = null;
        isInterstitialEmpty = true;

        if(bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
    }

    /**
     * Setter icon
     */
    public void setIcon(Drawable icon) {

        // The icon is stored even without an action bar so that onSaveInstanceState can still save
        // it.
        this.icon = icon;
        if(getSupportActionBar() != null) {
            getSupportActionBar().setIcon(this.icon);
        }
    }

    /**
     * Aggiorno lo stile del menu
     */
    public void setMenuVersion() {

        final NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        if (navigationView != null) {

            // The premium label in the header's first view is styled and worded from
            // Util.isPremium; the menu item is looked up only for the null check.
            final TextView txvPremium = (TextView) navigationView.getHeaderView(0).findViewById(R.id.logo_premium);
            final MenuItem mniPremium = navigationView.getMenu().findItem(R.id.menu_premium);

            if (txvPremium != null && mniPremium != null) {

                if(Util.isPremium(this)) {

                    txvPremium.setTextAppearance(this, R.style.TCCAppPremium);
                    txvPremium.setText(this.getResources().getString(R.string.i18n_premium_version_pay));
                } else {

                    txvPremium.setTextAppearance(this, R.style.TCCAppFree);
                    txvPremium.setText(this.getResources().getString(R.string.i18n_premium_version_free));
                }
            }
        }
    }

    /**
     * Setto la pagina del pager
     */
    public void setPagerPosition(int position) {
        if (mViewPager != null) {
            // Passing true scrolls smoothly to the page instead of jumping.
            mViewPager.setCurrentItem(position,true);
        }
    }

    /**
     * Setter subtitle
     */
    public void setSubTitle(String subtitle) {

        // A null subtitle is ignored and the previous subtitle is kept, so this method cannot
        // clear it.
        if(subtitle != null) {

            this.subtitle = subtitle;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(this.subtitle);
            }
        }
    }

    /**
     * Setter title
     */
    public void setTitle(String title) {

        // The title is stored even without an action bar so that onSaveInstanceState can save it.
        this.title = title;
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(this.title);
        }
    }

    /**
     * Mostra il GDPR dialog se disponibile
     */
    public void showNoticeDialogGDPR() {

        // There are two consent paths. When the gdpr flag is true, the User Messaging Platform
        // runs; otherwise the app's own dialog appears unless acceptance is already stored.
        final boolean isGDPR = this.getResources().getBoolean(R.bool.gdpr);
        if (isGDPR) {
            // Set tag for under age of consent. false means users are not under age
            // of consent.
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                                                                            .setTagForUnderAgeOfConsent(false)
                                                                            .build();

            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // The update runs asynchronously. On success a form is loaded if one is available;
            // failures only arrive in the empty failure listener.
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.
                            if (consentInformation.isConsentFormAvailable()) {
                                UserMessagingPlatform.loadConsentForm(
                                        TCCActionBarActivity.this,
                                        new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                                            @Override
                                            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                                                // The loaded form is kept in the field so other code
                                                // can reach it after this callback.
                                                TCCActionBarActivity.this.consentForm = consentForm;
                                                // The form is shown only when consent is required;
                                                // with any other status it is loaded but not
                                                // displayed.
                                                if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                                    consentForm.show(
                                                            TCCActionBarActivity.this,
                                                            new ConsentForm.OnConsentFormDismissedListener() {
                                                                @Override
                                                                public void onConsentFormDismissed(FormError formError) {
                                                                    // Nessuna azione alla chiusura del form
                                                                }
                                                            });
                                                }
                                            }
                                        },
                                        new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                                            @Override
                                            public void onConsentFormLoadFailure(FormError formError) {
                                                // Handle the error.
                                            }
                                        }
                                );
                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            // Handle the error.
                        }
                    });


        } else if (!isGDPRAccepted()) {
            // This is the app's own dialog. onDialogPositiveClick, from the DialogListener
            // interface this activity implements, records acceptance.
            new TCCFragmentDialogGDPR().show(getSupportFragmentManager(), "GDPRDialogFragment");
        }
    }

    /**
     * WebChromeClient that handles fullscreen custom views of a web view.
     */
    public class TCCWebChromeClient extends WebChromeClient {

        /**
         * A non-null customView means fullscreen is showing. The original values saved beside it
         * are restored in onHideCustomView.
         */
        public View customView;
        public int originalOrientation;
        public int originalSystemUiVisibility;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public FrameLayout mFullscreenContainer;

        /**
         * Return the default video poster.
         */
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {

            // A poster is supplied only while a custom view is showing; returning null lets
            // WebView use its own default.
            if (customView == null) {
                return null;
            }

            // default video poster drawable
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Callback to hide a custom view when screen is changed to fullscreen layout.
         */
        @Override
        public void onHideCustomView() {

            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            // The fullscreen view is removed from the decor view, and the saved UI flags and
            // orientation are restored. The callback is then told so the page can resume inline,
            // and it is cleared afterwards.
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        /**
         * Callback invoked when the page title is received; sets it as the window title.
         *
         * @param view The WebView that initiated the callback.
         * @param title the title of the page.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {

            // The page title becomes the window title, not the action bar title.
            getWindow().setTitle(title);
        }

        /**
         * Callback to notify the host application that the current page would
         * like to show a custom View in fullscreen.
         *
         * @param view             a View object
         * @param callback         a CustomViewCallback instance
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            // A second request while fullscreen closes the current view and returns; the new view
            // is not shown.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // The current UI flags and orientation are saved before they change so that
            // onHideCustomView can put them back.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Immersive mode hides the status and navigation bars, and the layout flags let the
            // added view cover the whole screen behind them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                                      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

}
