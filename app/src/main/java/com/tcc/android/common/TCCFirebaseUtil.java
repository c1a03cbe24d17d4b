package com.tcc.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tcc.android.tmw.R;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * FCM token handling and calls to the push backend https://<urlCode>.push.v1.api.example/.
 */
public class TCCFirebaseUtil {

    /**
     * Key in the default SharedPreferences. An empty value counts as no token, so
     * checkFCMRegistration asks FCM again.
     */
    public static final String PREFERENCE_TOKEN = "tccPreferenceFCMToken";

    /**
     * Asks FCM for a token when none is stored yet and registers it; the answer comes later on the
     * main thread.
     */
    public static void checkFCMRegistration(Context context) {
        if (getStoredToken(context).isEmpty()) {
            // The listener can run after the caller's context has gone, so only the application
            // context is captured.
            final Context appContext = context.getApplicationContext();
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    registerInBackground(appContext, token);
                }
            });
        }
    }

    /**
     * The stored token, or "" if there is none.
     */
    public static String getStoredToken(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREFERENCE_TOKEN, "");
    }

    /**
     * Stores the token and sends it to the backend (?action=register) on a background thread.
     */
    public static void registerInBackground(Context context, final String token) {
        // The token is stored before the request is sent. A failed send does not clear it, so
        // checkFCMRegistration will not ask for it again.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(PREFERENCE_TOKEN, token);
        editor.apply();

        // Read on the calling thread, before the background thread starts.
        final String urlCode = context.getResources().getString(R.string.url_code);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = Util.getTCCInputStream(backendUrl(urlCode, "action=register&token=" + token))) {
                    // The response is read to the end and dropped.
                    while (stream.read() != -1) {
                        // The answer is not used.
                    }
                } catch (Exception e) {
                    // Stays stored; the backend gets the token again with the next new one.
                }
            }
        }).start();
    }

    /**
     * The type codes the token is subscribed to, from <tcc><subscriptions><type>...</type>...
     * Network and XML errors are thrown as RuntimeException.
     */
    public static ArrayList<String> listSubscriptionFromBackend(Context context, String urlCode, String token) {
        final ArrayList<String> types = new ArrayList<>();

        RootElement root = new RootElement("tcc");
        root.getChild("subscriptions").getChild("type").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Adds one entry per type element, with surrounding whitespace trimmed. Duplicates
                // are kept, and the list is empty when there are no subscriptions.
                types.add(body.trim());
            }
        });

        parse(backendUrl(urlCode, "action=list&output=xml&token=" + token), root);
        return types;
    }

    /**
     * Subscribes or unsubscribes (action) the token to the comma separated types; true when the
     * backend answers <tcc><result>1</result></tcc>.
     */
    public static boolean sendSubscriptionToBackend(Context context, String urlCode, String action, String token, String types) {
        final StringBuilder result = new StringBuilder();

        RootElement root = new RootElement("tcc");
        root.getChild("result").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Several result elements are joined, so two "1" answers give "11" and the call
                // returns false.
                result.append(body.trim());
            }
        });

        parse(backendUrl(urlCode, "action=" + action + "&token=" + token + "&types=" + types), root);
        // With no result element the builder stays "", which gives false.
        return result.toString().equals("1");
    }

    private static URL backendUrl(String urlCode, String query) {
        try {
            return new URL("https://" + urlCode + ".push.v1.api.example/?" + query);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    private static void parse(URL url, RootElement root) {
        try (InputStream stream = Util.getTCCInputStream(url)) {
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            // Network and parse failures both arrive here. Only the message and the url are kept,
            // not the original exception.
            throw new RuntimeException("Push backend error: " + url + " (" + e.getMessage() + ")");
        }
    }
}
