/*
 * Static helpers shared across the app: one-time preference upkeep after an app update, dp/pixel
 * conversion, cache directory lookup, bitmap scaling, HTTPS fetches carrying per-request signature
 * headers, Play Services and premium checks, and analytics dispatch. Two preference stores are
 * involved: the default SharedPreferences hold the tournament list and the premium flag, while a
 * private "tccShareUtilName" store holds the last seen version code. isAppVersionChanged records
 * the new version as soon as it detects a change, so checkTournaments filters only on the first
 * call after an update. Any earlier isAppVersionChanged call would use up that change.
 */
package com.tcc.android.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tcc.android.tmw.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class Util {
    /**
     * Key of the premium flag in the default preferences; the getter isPremium reads it and the
     * setter overload isPremium(Context, boolean) writes it.
     */
    public static final String PREFERENCE_PREMIUM = "tccPreferenceIsPremium";

    /**
     * Runs once per app version. It rebuilds the comma-separated id list and keeps only id 528 and
     * ids of 593 or more. For example, "12,528,600" becomes "528,600". An empty stored list is
     * left as is.
     */
    public static void checkTournaments(Context context) {
        if (isAppVersionChanged(context)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            String tornei = prefs.getString("tccPreferenceTornei", "");
            if (!tornei.equals("")) {
                String newList = "";
                List<String> items = new ArrayList<String>(Arrays.asList(tornei.split(",")));
                for (String item: items) {
                    // Every entry must be a plain integer. An empty entry, as in "1,,2", makes
                    // parseInt throw NumberFormatException.
                    Integer tornoId = Integer.parseInt(item);
                    if (tornoId == 528 || tornoId >= 593) {
                        if (!newList.equals("")) {
                            newList = newList + ",";
                        }
                        newList += item;
                    }
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("tccPreferenceTornei", newList);
                editor.apply();
            }
        }
    }

    /**
     * Scales by densityDpi / 160 (DENSITY_DEFAULT), so 10 dp on a 480 dpi screen gives 30 px.
     * convertPixelsToDp applies the inverse.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * Uses the internal cache directory. Only when that is null and external storage is mounted
     * does it fall back to /Android/data/<package>/cache on external storage. It creates the
     * directory if missing; a failed mkdirs is logged, but the File is still returned. The result
     * is null when neither location is available.
     */
    public static File getDirFileCache(Context context) {
        final String cacheDir = context.getPackageName();
        File mCacheDir = context.getCacheDir();
        if (mCacheDir == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/Android/data/" + cacheDir + "/cache");
        }
        if (mCacheDir != null) {
            if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
                Log.e("CACHE", "No cache folder created");
            }
        }
        return mCacheDir;
    }

    /**
     * Note the argument order, height before width. Each axis is scaled on its own, so the aspect
     * ratio is not kept: a 200x100 bitmap sized to 100x100 gets scaleWidth 0.5 and scaleHeight
     * 1.0. Filtering is off.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    public static InputStream getTCCInputStream(URL url) throws RuntimeException {
        try {
            String uuid = UUID.randomUUID().toString();
            MessageDigest hash = MessageDigest.getInstance("MD5");
            byte[] thedigest = hash.digest((url.getProtocol() + "://" + url.getHost() + url.getFile() + url.getHost().split("\\.")[0] + uuid).getBytes("UTF-8"));
            StringBuilder secret = new StringBuilder(thedigest.length * 2);
            for (byte b : thedigest) {
                // Masking with 0xff and formatting with %02x gives exactly two hex digits per
                // byte, so the 16-byte digest becomes 32 characters.
                secret.append(String.format("%02x", b & 0xff));
            }

            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("X-TCC-Version", "1.0");
            conn.setRequestProperty("X-TCC-UUID", uuid);
            conn.setRequestProperty("X-TCC-Secret", secret.toString());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);

            return conn.getInputStream();
        } catch (IOException|NoSuchAlgorithmException ex) {
            throw new RuntimeException (ex);
        }
    }

    /**
     * Compares the installed versionCode with the stored one. The default Integer.MIN_VALUE makes
     * the first run count as changed. The new version is saved before returning true, so only the
     * first call after a change sees true. If the package lookup throws, the method returns false
     * and stores nothing.
     */
    public static boolean isAppVersionChanged(Context context) {
        PackageInfo packageInfo;
        int version;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("tccShareUtilName", Context.MODE_PRIVATE);
        int oldVersion = sharedPreferences.getInt("tccShareUtilAppVersion", Integer.MIN_VALUE );

        if (oldVersion != version) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("tccShareUtilAppVersion", version);
            editor.apply();
            return true;
        }
        return false;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return (result == ConnectionResult.SUCCESS);
    }

    /**
     * Accepts only strings made entirely of digit characters, and the empty string returns false.
     * Signs are rejected, Character.isDigit also accepts non-ASCII digits, and length is not
     * checked, so "99999999999" passes even though parseInt would overflow on it.
     */
    public static boolean isInteger(String s) {
        int len = s.length();

        for( int i = 0; i < len; i++ ) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return (len > 0);
    }

    /**
     * Premium requires both that Play Services report SUCCESS and that the stored flag is true;
     * the flag defaults to false.
     */
    public static boolean isPremium(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (prefs != null )
                && isGooglePlayServicesAvailable(context) && (prefs.getBoolean(PREFERENCE_PREMIUM, false));
    }

    public static int screenWidthInPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void sendFBContentEvent(Context context, String category, String label, String value) {
    }

    /**
     * Logs a screen_view only when R.bool.firebase is true. The category goes in as the screen
     * class.
     */
    public static void sendFBScreenName(Context context, String category, String screenName) {
        if (context.getResources().getBoolean(R.bool.firebase)) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, category);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    /**
     * Sends a Firebase search event under the same R.bool.firebase switch as sendFBScreenName.
     */
    public static void sendFBSearchEvent(Context context, String searchTerm) {
        if (context.getResources().getBoolean(R.bool.firebase)) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
        }
    }

    /**
     * Finds the Application from an Activity or Application context. Other context kinds leave it
     * null, and then nothing is sent. Unlike the screen-name path, this does not check the
     * firebase flag.
     */
    public static void sendGAEvent(Context context, String category, String label, String value) {
        Application application = null;

        if (context instanceof Activity) {
            application = ((Activity)context).getApplication();
        }
        if (context instanceof Application) {
            application = (Application) context;
        }

        if (application instanceof TCCApplication) {
            ((TCCApplication)application).sendGAEvent(category, label, value);
        }
    }

    public static void sendGAScreenName(Application application, String screenName) {
        // Runs only when the firebase flag is false, which complements sendFBScreenName, so each
        // screen view goes to one of the two backends.
        if (!application.getResources().getBoolean(R.bool.firebase)) {
            if (application instanceof TCCApplication) {
                ((TCCApplication)application).sendGAScreenName(screenName);
            }
        }
    }

    /**
     * Setter overload for the premium flag. apply() writes asynchronously, but isPremium reads the
     * in-memory value, so the change is visible at once.
     */
    public static void isPremium(Context context, boolean premium) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null ) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREFERENCE_PREMIUM, premium);
            editor.apply();
        }
    }
}
