/*
 * Robolectric tests of TCCFirebaseMessagingService. Before each test the content server and
 * providers are set up and the service is created. Each message is built with type, idcontent,
 * title, description and image and handed in on a background thread. The tests check
 * NotificationManager's notifications and channels, then tap them to see which screen opens.
 * Notification ids add the content id to a base per type: match 57 gives 2000057, article 101
 * gives 4000101, album 7 gives 1000007 and radio 3 gives 3000003.
 */
package com.tcc.android.common;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.calendar.CalendarSyncAdapter;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.tmw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    Application app;
    TCCFirebaseMessagingService service;
    NotificationManager manager;

    @Before
    public void start() throws Exception {
        ContentServer.start();
        Host.installProviders();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(TCCFirebaseMessagingService.class).create().get();
        manager = app.getSystemService(NotificationManager.class);
    }

    /** Hands a data message in on a background thread, as Firebase does. */
    void receive(String type, String id, String description) throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("1234567890@fcm.googleapis.com")
                .addData("type", type).addData("idcontent", id).addData("title", "T " + type)
                .addData("description", description).addData("image", "https://static.tmw.example/img/red.png").build();
        // join waits at most 30 seconds. If the service takes longer, the test goes on and its
        // assertions fail.
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        thread.join(30000);
    }

    /** Checks the notification's channel and sound (a raw resource, 0 for the phone's own), then taps it. */
    Intent tap(int id, String channel, int sound, int icon) throws Exception {
        Notification n = shadowOf(manager).getNotification(id);
        assertEquals(channel, n.getChannelId());
        assertEquals(icon, n.getSmallIcon().getResId());
        // A sound of 0 skips the channel-sound check.
        if (sound != 0)
            assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + sound), manager.getNotificationChannel(channel).getSound());
        // Sending the PendingIntent records the started activity on the application's shadow.
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachKnownTypeNotifiesOnItsChannelAndATapOpensItsScreen() throws Exception {
        receive("match-goal", "57", "Gol di Rossi");
        Intent match = tap(2000057, "match-generic", R.raw.fischio1, R.drawable.ic_notify_whistle);
        assertEquals(LiveActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("57", match.getStringExtra("idlive"));
        assertEquals("T match-goal", match.getStringExtra("title"));
        // A tap starts LiveActivity in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, match.getFlags());
        assertNotNull(shadowOf(manager).getNotification(2000057).getLargeIcon());

        // A VAR message replaces the match's notification on its own channel.
        receive("match-end", "57", "Gol annullato (VAR)");
        // Same id 2000057, so the earlier match notification is replaced; only its channel and
        // icon change.
        assertEquals(LiveActivity.class.getName(), tap(2000057, "match-var", R.raw.fischio2, R.drawable.ic_notify_var).getComponent().getClassName());

        receive("article-top", "101", "Mercato");
        Notification article = shadowOf(manager).getNotification(4000101);
        assertNotNull(article.contentView);
        Intent read = tap(4000101, "article-generic", R.raw.radio1, R.drawable.ic_notif_article);
        assertEquals(ReadArticleActivity.class.getName(), read.getComponent().getClassName());
        // The single article id is prefixed with the site host.
        assertEquals(Arrays.asList("tmw.example-101"), read.getStringArrayListExtra("ids"));
        assertEquals(Arrays.asList("Mercato"), read.getStringArrayListExtra("sec"));
        assertEquals(0, read.getIntExtra("position", -1));

        receive("album-new", "7", "Le foto");
        assertNotNull(shadowOf(manager).getNotification(1000007).extras.get(Notification.EXTRA_PICTURE));
        assertEquals(ListGalleriesActivity.class.getName(), tap(1000007, "album-generic", 0, R.drawable.ic_notify_photography).getComponent().getClassName());

        receive("radio-start", "3", "In diretta");
        assertEquals(RadioActivity.class.getName(), tap(3000003, "radio-generic", R.raw.radio1, R.drawable.ic_radio).getComponent().getClassName());

        // Calendar messages sync the calendar and show nothing; other types are dropped.
        receive("calendar-update", "", "");
        // Exactly one sync request reaches the calendar authority for the app's account.
        assertEquals(1, ShadowContentResolver.getStatus(CalendarSyncAdapter.getOrCreateAccount(app), "com.android.calendar").syncRequests);
        receive("match-halftime", "57", "Intervallo");
        receive("article-other", "102", "Altro");
        receive("album", "8", "Foto");
        // Four notifications remain: match 57 (replaced, not added), article 101, album 7 and
        // radio 3. Halftime, article-other and plain album add none.
        assertEquals(4, shadowOf(manager).size());
    }

    @Test
    public void aMatchPushWithoutDescriptionStillNotifies() throws Exception {
        // A null description must not stop the notification.
        receive("match-start", "58", null);
        assertNotNull(shadowOf(manager).getNotification(2000058));
    }

    @Test
    public void withoutNotificationAudioTheChannelIsSilent() throws Exception {
        // commit writes synchronously, so the service sees the setting when the message arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tccPreferenceLiveNotificationAudio", false).commit();
        receive("radio-start", "", "In diretta");
        assertNull(manager.getNotificationChannel("radio-generic").getSound());
        // An empty idcontent leaves only the radio base, 3000000.
        assertNull(shadowOf(manager).getNotification(3000000).sound);
    }
}
