/*
 * Shows the app's settings screen. The activity hosts a PreferenceFragment built from an XML
 * resource and registers that fragment as a listener on the default shared preferences from
 * onCreate until onDestroy. textSizeLabel turns the stored text-size value into a readable label.
 * The fragment uses it once when it is created and again each time that key changes, so the
 * entry's summary follows the current choice. On Android O and later the notification-channel
 * entry replaces the whistle-audio entry; on older versions the channel entry is removed instead.
 */
package com.tcc.android.common.preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

@SuppressWarnings("ALL")
public class TCCPreferencesActivity extends TCCActionBarActivity {
    /**
     * Keys of preferences and categories. findPreference looks entries up by these keys and
     * returns null for a key the settings XML does not declare.
     */
    public static final String PREFERENCE_GENERAL = "tccPreferenceCategoryGeneral";
    public static final String PREFERENCE_TEXTSIZE = "tccPreferenceGeneralTextSize";
    public static final String PREFERENCE_TITLECOLOR = "tccPreferenceGeneralTitleColor";
    public static final String PREFERENCE_CALENDAR_SEL = "tccPreferenceCalendarSelelected";
    public static final String PREFERENCE_CALENDAR_PEN = "tccPreferenceCalendarPending";
    public static final String PREFERENCE_CALENDAR_SYN = "tccPreferenceCalendarSynced";
    public static final String PREFERENCE_UPDATE_SYNC = "tccPreferenceUpdateSync";
    public static final String PREFERENCE_GIRONI = "tccPreferenceGironi";
    public static final String PREFERENCE_TORNEI = "tccPreferenceTornei";
    public static final String PREFERENCE_MULTILIVE = "tccPreferenceMultiliveHome";
    public static final String PREFERENCE_CHANNELL = "tccPreferenceLiveNotificationChannel";
    public static final String PREFERENCE_WHISTLE = "tccPreferenceLiveNotificationAudio";

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    public PrefsFragment prefsFragment;

    /**
     * Compares the stored string with "0", "1" and "2" and returns the label at that index. A
     * missing key is read as "" and, like any other value, falls back to index 0. Example: a
     * stored "2" returns list[2], and a stored "5" returns list[0].
     */
    public static String textSizeLabel(Resources resources, SharedPreferences sharedPreferences){
        String res;

        // The label array needs at least three entries, because index 2 is read.
        String[] list = resources.getStringArray(R.array.i18n_prefs_general_text_size);
        if(sharedPreferences.getString(PREFERENCE_TEXTSIZE, "").equals("0")){
            res = list[0];
        }else if(sharedPreferences.getString(PREFERENCE_TEXTSIZE, "").equals("1")){
            res = list[1];
        }else if(sharedPreferences.getString(PREFERENCE_TEXTSIZE, "").equals("2")) {
            res = list[2];
        }else{
            res = list[0];
        }

        return res;
    }

    public static class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Load the Preferences from the XML file
            addPreferencesFromResource(R.xml.settings);

            // The summary is set once here; later changes reach the fragment through
            // onSharedPreferenceChanged while it is registered.
            SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();

            Preference textSizePreference = findPreference(PREFERENCE_TEXTSIZE);
            if(textSizePreference != null){
                textSizePreference.setSummary(textSizeLabel(getResources(), sharedPreferences));
            }

            PreferenceCategory general = (PreferenceCategory)findPreference(PREFERENCE_GENERAL);
            final Preference whistlePreference = findPreference(PREFERENCE_WHISTLE);
            final Preference channelPreference = findPreference(PREFERENCE_CHANNELL);

            // Per-app notification channel settings exist from API 26 (O). There the whistle entry
            // is dropped, and tapping the channel entry opens the system notification settings for
            // this package. In the else branch the channel entry is removed and the whistle entry
            // stays.
            if(general != null && whistlePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                general.removePreference(whistlePreference);
                channelPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                        startActivity(intent);
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
            }else{
                general.removePreference(channelPreference);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the text-size key changes a summary here; all other keys are ignored.
            if(key.equals(PREFERENCE_TEXTSIZE)){
                Preference pref = findPreference(key);
                if(pref != null){
                    pref.setSummary(textSizeLabel(getResources(), sharedPreferences));
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_conteiner2);

        initToolbar(savedInstanceState);

        setTitle(getResources().getString(R.string.i18n_settings));

        // The same instance is shown as the content and used as the listener, so the summary it
        // updates belongs to the visible screen.
        prefsFragment = new PrefsFragment();

        // Display the fragment as the main content
        getFragmentManager().beginTransaction().replace(R.id.container, prefsFragment).commit();

        // Register the listener
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(prefsFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the listener
        if(prefsFragment != null){
            PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(prefsFragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        if(menuItem.getItemId() == R.id.menu_help){
            // Adds the "#settings" anchor to the help URL so the help page opens at its settings
            // section.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help) + "#settings"));
            startActivity(intent);
        }
        // Called for every item, including help, so the base class can still handle any items it
        // knows.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the activity resumes, not only when it is first
        // created.
        Util.sendFBScreenName(this, "Settings", getResources().getString(R.string.i18n_fb_it_settings));
    }
}
