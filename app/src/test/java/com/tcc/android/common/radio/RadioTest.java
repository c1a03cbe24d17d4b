/*
 * Robolectric tests of the radio screen, the programme screen and RadioService against
 * ContentServer. The service reports its state as a string under RadioService.SERIVE_MESSAGE in
 * local broadcasts on SERIVE_RESULT. A receiver registered in start() appends every such string to
 * states, in order. send() fakes a state broadcast for the activity, while play() runs the real
 * service until a given state arrives. As the tests read them: "2" turns the menu to stop, "3" is
 * awaited before the foreground notification is checked, "-1" follows a run through every URL, and
 * "-2" is the last state after destroy. The cached playlist file is deleted first, so each test
 * starts with no cache.
 */
package com.tcc.android.common.radio;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.common.data.Loading;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.tmw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * Prefix of every stream URL the tests expect in the playlist cache and on the player.
     */
    static final String LIVE = "https://tmw.radio.v1.tccapis.com/";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper as broadcasts are delivered, so it only grows after the looper is
     * idled.
     */
    final List<String> states = new ArrayList<>();

    @Before
    public void start() throws Exception {
        ContentServer.start();
        Host.installProviders();
        // Removing playlist.txt from the cache dir means Track.readPlayListCache returns only what
        // this test's own run wrote.
        new File(Util.getDirFileCache(app), "playlist.txt").delete();
        // LocalBroadcastManager delivers through the main looper, which is why send() and play()
        // idle it before checking states or the UI.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getStringExtra(RadioService.SERIVE_MESSAGE));
            }
        }, new IntentFilter(RadioService.SERIVE_RESULT));
    }

    /** The page whose boolean argument flag has the value, once its load is over (shown or failed). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity activity, String flag, boolean value) throws Exception {
        // A one-element array lets the lambda hand the found fragment back out.
        Fragment[] found = new Fragment[1];
        // A Loading item with this text is still the loading placeholder. A Loading item with
        // other text, such as the connection error, counts as finished, which the feed-down test
        // relies on.
        String loading = activity.getString(R.string.i18n_loading);
        assertTrue(Host.runUntil(() -> {
            // All fragments are scanned on every pass because the pager may add them late. Each
            // one is expected to carry arguments, or getBoolean would fail on null.
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f.getArguments().getBoolean(flag) == value && f.getView() != null) {
                    TCCRecyclerViewAdapter adapter = (TCCRecyclerViewAdapter) ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter();
                    if (adapter != null && adapter.getItemCount() > 0 && !(adapter.getItem(0) instanceof Loading && ((Loading) adapter.getItem(0)).getText().equals(loading))) {
                        found[0] = f;
                        return true;
                    }
                }
            return false;
        }));
        // Unchecked cast to whichever fragment type the caller assigns the result to.
        return (T) found[0];
    }

    /** Opens the radio as the drawer does, with the service not running. */
    RadioActivity radio() {
        // Making RadioService unbindable makes binding to it fail, so the activity sees the
        // service as not running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, RadioService.class));
        return Robolectric.buildActivity(RadioActivity.class, new Intent(app, RadioActivity.class)).setup().get();
    }

    void send(String state) {
        Intent intent = new Intent(RadioService.SERIVE_RESULT).putExtra(RadioService.SERIVE_MESSAGE, state);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        // Idling runs the receivers, the activity's and the states recorder, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the player: its playback thread waits on the clock, which only the main loop moves on. */
    boolean play(String state) throws Exception {
        // Returns false if the state never arrives; every caller asserts the result.
        return Host.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return states.contains(state);
        });
    }

    static CharSequence playTitle(RadioActivity activity) {
        // The play menu item's title switches between i18n_radio_play and i18n_radio_stop, so it
        // shows whether the activity thinks the radio is playing.
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_radio_play);
        return item.getTitle();
    }

    @Test
    public void todayMarksOnAirCachesPlaylistAndPlays() throws Exception {
        RadioActivity activity = radio();
        RadioFragment today = page(activity, "isToday", true);
        RadioFragment other = page(activity, "isToday", false);
        assertEquals(activity.today, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // idg is the ISO day number, Monday 1 through Sunday 7; on a Wednesday it must be "3".
        assertEquals(String.valueOf(LocalDate.now().getDayOfWeek().getValue()), today.getArguments().getString("idg"));

        // Zero-padded HH:mm strings sort the same as times, so plain string comparison works, e.g.
        // "09:30" < "10:00".
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        List<String> onAir = new ArrayList<>();
        for (TCCData data : today.adapter.getItems())
            if (((Programma) data).isOnline())
                onAir.add(((Programma) data).getHourStart() + "-" + ((Programma) data).getHourEnd());
        // Exactly one programme of today may be on air, and none on any other day's page.
        assertEquals(1, onAir.size());
        assertTrue(onAir.get(0).substring(0, 5).compareTo(now) <= 0 && now.compareTo(onAir.get(0).substring(6)) < 0);
        for (TCCData data : other.adapter.getItems())
            assertFalse(((Programma) data).isOnline());
        // After loading, the playlist cache holds the two stream URLs in this order.
        assertEquals(Arrays.asList(LIVE + "live/hq.mp3", LIVE + "stream.mp3"), Track.readPlayListCache(app));

        assertEquals(activity.getString(R.string.i18n_radio_play), playTitle(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_radio_play);
        // The menu click only records a service start in the shadow; the service does not run, so
        // its states are sent by hand.
        assertEquals(RadioService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        send("2");
        assertEquals(activity.getString(R.string.i18n_radio_stop), playTitle(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_radio_play);
        // Idling lets the stop request be processed before the stopped service is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadioService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.i18n_radio_play), playTitle(activity));
        send("3");
        // A "3" followed by "-1" must leave playing false, so the last state received decides.
        send("-1");
        assertFalse(activity.playing);
    }

    @Test
    public void aProgrammeOverMidnightIsOnAirBeforeMidnight() {
        RadioProgrammeParser parser = new RadioProgrammeParser(app, "tmw", "notte", "1", true);
        // Moves the parser's own now to 23h, so a programme that runs over midnight must count as
        // on air in the hour before it.
        parser.now.setHours(23);
        assertTrue(parser.parse().get(0).isOnline());
    }

    @Test
    public void programmeOpensOnItsPodcasts() throws Exception {
        RadioActivity activity = radio();
        RadioFragment today = page(activity, "isToday", true);
        int i = 0;
        // Finds the first of today's programmes that has podcasts.
        while (((Programma) today.adapter.getItem(i)).getPodcast() == 0)
            i++;
        Programma programma = (Programma) today.adapter.getItem(i);
        today.recyclerView.scrollToPosition(i);
        // A condition that never holds just runs the loop for a fixed span so the scrolled row
        // gets bound; the result is ignored.
        Host.runUntil(() -> false, 200);
        RadioItem.RadioItemViewHolder row = (RadioItem.RadioItemViewHolder) today.recyclerView.findViewHolderForAdapterPosition(i);
        assertEquals(android.view.View.VISIBLE, row.podcast.getVisibility());
        row.itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ProgrammaActivity screen = Robolectric.buildActivity(ProgrammaActivity.class, intent).setup().get();
        // A programme with podcasts opens its screen on page 1, the podcasts page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        ProgrammaFragment podcasts = page(screen, "isDescription", false);
        // Waits for more than the single header item.
        Host.runUntil(() -> podcasts.adapter.getItemCount() > 1);
        List<TCCData> items = podcasts.adapter.getItems();
        // Item 0 is the Programma header, followed by one Audio per podcast; with getPodcast() 3
        // that makes 4 items.
        assertEquals(programma.getPodcast() + 1, items.size());
        assertTrue(items.get(0) instanceof Programma);
        // Every podcast's album is the programme title, and the dates strictly fall, newest first.
        for (int k = 1; k < items.size(); k++) {
            assertEquals(programma.getTitle(), ((Audio) items.get(k)).getAlbum());
            if (k > 1)
                assertTrue(((Audio) items.get(k - 1)).date.after(((Audio) items.get(k)).date));
        }
        ProgrammaFragment description = page(screen, "isDescription", true);
        // The description page holds just the programme, carrying its long description.
        assertEquals(1, description.adapter.getItemCount());
        assertEquals(programma.getLongDescription(), ((Programma) description.adapter.getItem(0)).getLongDescription());
    }

    @Test
    public void leavingTheProgrammeWhileItLoads() throws Exception {
        // The loads wait until the screen is gone, then end on the detached pages.
        Intent intent = new Intent(app, ProgrammaActivity.class).putExtra("ida", "302").putExtra("podcast", 3);
        // The extras ida "302" and podcast 3 are the same ones used when the feed is down.
        assertTrue(Host.endLoadsAfter(() -> Robolectric.buildActivity(ProgrammaActivity.class, intent).setup().pause().stop().destroy()));
    }

    @Test
    public void feedDownShowsConnectionError() throws Exception {
        // start() is called again here to get a server reference whose failing flag can be set.
        ContentServer server = ContentServer.start();
        server.setFailing(true);
        try {
            RadioActivity activity = radio();
            RadioFragment today = page(activity, "isToday", true);
            assertEquals(activity.getString(R.string.error_connection), ((Loading) today.adapter.getItem(0)).getText());
            // With the feed down, the cache falls back to a single URL, the app's radio_stream
            // string.
            assertEquals(Arrays.asList(activity.getString(R.string.radio_stream)), Track.readPlayListCache(app));
            Intent intent = new Intent(app, ProgrammaActivity.class).putExtra("ida", "302").putExtra("podcast", 3)
                    .putExtra("thumb", "https://static.tmw.example/img/red.png");
            ProgrammaFragment podcasts = page(Robolectric.buildActivity(ProgrammaActivity.class, intent).setup().get(), "isDescription", false);
            assertEquals(activity.getString(R.string.error_connection), ((Loading) podcasts.adapter.getItem(0)).getText());
        } finally {
            server.setFailing(false);
        }
    }

    @Test
    public void servicePlaysStreamInForegroundUntilDestroyed() throws Exception {
        // Flags 0 and start id 1; the service creates its player on this first start.
        ServiceController<RadioService> controller = Robolectric.buildService(RadioService.class).create().startCommand(0, 1);
        RadioService service = controller.get();
        // With no cache, the player starts on LIVE plus stream.mp3.
        assertEquals(LIVE + "stream.mp3", service.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(play("3"));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The service runs in the foreground with notification id 9999 on channel NOTIF_ID.
        // Tapping the notification opens RadioActivity.
        assertEquals(9999, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(RadioService.NOTIF_ID, notification.getChannelId());
        assertEquals(RadioActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        controller.destroy();
        // Idling delivers the broadcast sent during destroy, so "-2" is the last state recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-2", states.get(states.size() - 1));
    }

    @Test
    public void aSecondStartReleasesThePlayingStream() throws Exception {
        ServiceController<RadioService> controller = Robolectric.buildService(RadioService.class).create().startCommand(0, 1);
        SimpleExoPlayer first = controller.get().player;
        assertTrue(play("3"));
        // A second start, with id 2, must release the first player, leaving it STATE_IDLE.
        controller.startCommand(0, 2);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        controller.destroy();
    }

    @Test
    public void serviceTriesEveryUrlThenStops() throws Exception {
        // The cache now holds hq then lq. The service works through them in order and removes each
        // from its playlist. It ends on lq with an empty playlist, stops itself and reports "-1".
        Track.writePlayListCache(app, LIVE + "live/hq.mp3\n" + LIVE + "live/lq.mp3");
        ServiceController<RadioService> controller = Robolectric.buildService(RadioService.class).create().startCommand(0, 1);
        RadioService service = controller.get();
        assertTrue(play("-1"));
        assertTrue(service.playlist.isEmpty());
        assertEquals(LIVE + "live/lq.mp3", service.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}
