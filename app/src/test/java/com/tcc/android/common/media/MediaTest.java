/*
 * Robolectric tests drive the media screen against a local ContentServer. Each test opens the
 * ListGalleriesActivity pager and waits for one page's RecyclerView to fill. It then taps a row,
 * checks the Intent that would start the next screen, and builds that screen from the same Intent
 * to follow the flow. As these tests use it, page 0 holds galleries, page 1 audio and page 2
 * video. The helpers list, item and tap find a page's list, read its typed items and click a bound
 * row. Before each test the server is started and Host providers are installed.
 */
package com.tcc.android.common.media;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentStatePagerAdapter;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.media.data.Gallery;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.common.media.data.Video;
import com.tcc.android.common.video.VideoActivity;
import com.tcc.android.common.video.VideoPlayer;
import com.tcc.android.tmw.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Kept in a field so a test can switch the server to failing and back.
     */
    ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        Host.installProviders();
    }

    /** The media screen as the drawer opens it, on the given page, once that page's list has loaded. */
    static RecyclerView list(int page, int items) throws Exception {
        TCCActionBarActivity media = Robolectric.buildActivity(ListGalleriesActivity.class, new Intent()).setup().get();
        media.mViewPager.setCurrentItem(page);
        // Three conditions are needed: the page fragment has a view, the adapter holds exactly the
        // expected count, and row 0 is bound. The last one matters because tap calls
        // findViewHolderForAdapterPosition, which returns null for an unbound row.
        assertTrue(Host.runUntil(() -> list(media, page) != null && list(media, page).getAdapter().getItemCount() == items
                && list(media, page).findViewHolderForAdapterPosition(0) != null));
        return list(media, page);
    }

    /**
     * Returns null while the page's fragment is not registered yet or has no view, so the wait
     * loop above can call it again and again without failing.
     */
    static RecyclerView list(TCCActionBarActivity media, int page) {
        Fragment f = ((TCCFragmentStatePagerAdapter) media.mViewPager.getAdapter()).getAllRegisteredFragment().get(page);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view);
    }

    static TCCData item(RecyclerView list, int position) {
        // The cast reaches the adapter's typed TCCData items, which the tests cast further to
        // Gallery, Audio or Video.
        return ((TCCRecyclerViewAdapter) list.getAdapter()).getItem(position);
    }

    static Intent tap(RecyclerView list, int position) {
        // The click goes through the row's own listener. The started Intent is read from the
        // application shadow, which gives null when nothing was started; the audio test relies on
        // that null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void galleriesOpenTheGridAndThePhotoViewer() throws Exception {
        RecyclerView galleries = list(0, 3);
        Gallery first = (Gallery) item(galleries, 0), last = (Gallery) item(galleries, 2);
        assertEquals("Serie A", first.getTitle2());
        // The total of 3 matches the 3 photos the grid must show once this gallery is opened.
        assertEquals(3, first.getTotal());
        assertEquals("Società", last.getTitle2()); // the feed is ISO-8859-1

        Intent grid = tap(galleries, 0);
        GridGalleryActivity album = Robolectric.buildActivity(GridGalleryActivity.class, grid).setup().get();
        GridView gridView = album.findViewById(R.id.gridView);
        // The grid loads after setup, so the test waits until its adapter exists and holds this
        // gallery's 3 photos.
        assertTrue(Host.runUntil(() -> gridView.getAdapter() != null && gridView.getAdapter().getCount() == 3));
        assertEquals("72", ((Photo) gridView.getAdapter().getItem(1)).getId());

        // Clicks position 1, the second photo, so the viewer must open on index 1 while still
        // holding all 3 photos.
        gridView.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        PhotoGalleryActivity photos = Robolectric.buildActivity(PhotoGalleryActivity.class, viewer).setup().get();
        assertEquals(3, photos.mViewPager.getAdapter().getCount());
        assertEquals(1, photos.mViewPager.getCurrentItem());
    }

    @Test
    public void audioPlaysThroughTheViewIntentOrTellsThereIsNoPlayer() throws Exception {
        RecyclerView audio = list(1, 2); // archive 2 only
        Audio item = (Audio) item(audio, 0);
        Intent play = tap(audio, 0);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(item.getUrl(), play.getDataString());
        assertEquals("audio/*", play.getType());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(audio, 0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.i18n_no_audio_player), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysInTheVideoActivity() throws Exception {
        RecyclerView videos = list(2, 2); // archive 1 only
        Intent open = tap(videos, 0);
        // The video row hands its URL, the page name "media" and the adv flag to VideoActivity as
        // extras.
        assertEquals(((Video) item(videos, 0)).getUrl(), open.getStringExtra("url_video"));
        assertEquals("media", open.getStringExtra("pagina"));
        assertTrue(open.getBooleanExtra("adv", false));

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, open).setup();
        VideoPlayer view = controller.get().findViewById(R.id.video_player);
        // The player field is read directly so the same instance can still be checked after
        // destroy clears the field.
        SimpleExoPlayer player = view.player;
        assertEquals(open.getStringExtra("url_video"), player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // The placeholder opens: the player gets ready (its thread waits on the looper clock, moved on
        // here) and the loading view goes.
        View loading = controller.get().findViewById(R.id.loading);
        assertTrue(Host.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return loading.getVisibility() == View.GONE;
        }));
        // Once prepared, the placeholder stream exposes exactly one track group.
        assertEquals(1, player.getCurrentTrackGroups().length);

        // Pausing and stopping must turn playWhenReady off. Destroy must then release the player
        // and null the view's field, while the reference kept here reports STATE_IDLE.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.destroy();
        assertNull(view.player);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void anItemWithoutDateShowsNoDate() {
        // A freshly built item with no date set gives the empty string, not null.
        assertEquals("", new Video().getDate());
        assertEquals("", new Audio().getDate());
    }

    @Test
    public void leavingWhileThePagesLoad() throws Exception {
        // The loads wait until the screen is gone, then end on the detached pages.
        assertTrue(Host.endLoadsAfter(() -> {
            ActivityController<ListGalleriesActivity> controller = Robolectric.buildActivity(ListGalleriesActivity.class, new Intent()).setup();
            // Moving to page 2 makes the loads start before the activity is torn down straight
            // away.
            controller.get().mViewPager.setCurrentItem(2);
            controller.pause().stop().destroy();
        }));
    }

    @Test
    public void aFailingFeedShowsTheConnectionError() throws Exception {
        // Failing is set before the screen opens, so the first load of every page fails. The
        // finally block resets it so the shared server does not stay failing.
        server.setFailing(true);
        try {
            TCCActionBarActivity media = Robolectric.buildActivity(ListGalleriesActivity.class, new Intent()).setup().get();
            String error = media.getString(R.string.error_connection);
            // Host.texts gathers the texts shown under the pager; the test waits until one of them
            // is the connection error string.
            assertTrue(Host.runUntil(() -> Host.texts(media.mViewPager).contains(error)));
        } finally {
            server.setFailing(false);
        }
    }
}
