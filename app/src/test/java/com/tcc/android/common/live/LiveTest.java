/*
 * Robolectric tests of the live match screens: the home strip of active matches, the commentary
 * list, switching to line-ups and back, a new intent switching match, incremental refresh with a
 * reload after a correction, and the error for an unknown match. open() builds a LiveActivity for
 * one idlive, fragment() takes its first pager page, and loaded() waits until that page shows the
 * requested match in its commentary adapter. Scrolling and text reading reuse ArticlesTest.row and
 * ArticlesTest.shown. The class has no @After, so a test that makes the server fail resets it
 * itself.
 */
package com.tcc.android.common.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.articles.ArticlesTest;
import com.tcc.android.common.articles.ListArticlesFragment;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.data.Loading;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.Live;
import com.tcc.android.common.live.data.LiveCronaca;
import com.tcc.android.common.live.data.LiveEvento;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Kept so that a test can switch the server into failing mode and back.
     */
    ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        Host.installProviders();
    }

    @Test
    public void homeStripShowsActiveMatchesLiveFirstAndOpensOne() throws Exception {
        TMWAndroid home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        ListArticlesFragment list = (ListArticlesFragment) home.pagerAdapter.getRegisteredFragment(1);
        // Waits for more than five items; the strip of Live rows comes before the articles.
        Host.runUntil(() -> list.adapter.getItemCount() > 5);
        List<String> ids = new ArrayList<>();
        // Collects the first multilive id of each Live row in adapter order; the live match 55
        // must come before the others.
        for (TCCData d : list.adapter.getItems())
            if (d instanceof Live)
                ids.add(((Live) d).getPartita().getMultilive().get(0).getId());
        assertEquals("[55, 54, 56, 57]", ids.toString());
        // Adapter item 0 is the first Live row; tapping it passes the id and the score title to
        // LiveActivity.
        ArticlesTest.row(list.recyclerView, list.adapter.getItem(0)).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("55", open.getStringExtra("idlive"));
        assertEquals("Prima Squadra 1-0 Rivale FC", open.getStringExtra("title"));
    }

    @Test
    public void liveMatchShowsCommentaryThenLineUps() throws Exception {
        ActivityController<LiveActivity> c = open("55");
        LiveFragment f = loaded(c, "55");
        assertEquals("Prima Squadra 1-0 Rivale FC", c.get().getSupportActionBar().getTitle());
        // Commentary and event texts come in adapter order, with the line-ups entry at the top.
        assertEquals("[Formazioni ufficiali, Inizio primo tempo, Si parte, primo pallone per gli ospiti., "
                + "Ammonito Verdi per un fallo a centrocampo., Cambio per infortunio: esce Fabbri, entra Testa., "
                + "Gol di Rossi! Colpo di testa su cross da destra., Ritmi alti, la squadra di casa spinge.]", texts(f));
        shown(c, "Serie A", "25'", "Rossi 23'", "Diretta dallo stadio", "Formazioni ufficiali", "20:45");
        // The third commentary entry is the substitution, and its row must show the thumb.
        LiveCronaca change = f.liveData.getLive().getCronaca().get(2);
        assertEquals(View.VISIBLE, ArticlesTest.row(f.recyclerView, change).findViewById(R.id.thumb).getVisibility());

        // Line-ups, back to the commentary and line-ups again: the match gets one line-ups copy.
        shadowOf(c.get()).clickMenuItem(R.id.menu_live2);
        shadowOf(c.get()).clickMenuItem(R.id.menu_live1);
        shadowOf(c.get()).clickMenuItem(R.id.menu_live2);
        assertSame(f.lineupsAdapter, f.recyclerView.getAdapter());
        shown(c, "LINE-UPS", "4-3-3", "3-5-2", "Bruni", "Moretti");
        List<TCCData> rows = f.lineupsAdapter.getItems();
        assertEquals(2, ((Partita) rows.get(0)).getMultilive().size());
        // Sixteen rows apart from banners; the first row is the match itself, with two multilive
        // entries.
        assertEquals(16, rows.stream().filter(d -> !(d instanceof BannerDefault)).count());
        StringBuilder tagged = new StringBuilder();
        for (TCCData d : rows)
            if (d instanceof GiocatoreCoppia)
                for (Giocatore g : new Giocatore[] { ((GiocatoreCoppia) d).getGiocatore1(), ((GiocatoreCoppia) d).getGiocatore2() })
                    if (g != null && g.getTypes() != null)
                        tagged.append(g.getNome()).append(g.getTypes());
        // Only players with types are listed, as name followed by the types list's text, in row
        // order.
        assertEquals("Verdi[4]Fabbri[16]Rossi[1]Testa[16]", tagged.toString());

        // A shown row bound again, as when recycled, to a player without a photo shows none.
        GiocatoreCoppia pair = (GiocatoreCoppia) rows.stream().filter(d -> d instanceof GiocatoreCoppia).findFirst().get();
        RecyclerView.ViewHolder holder = f.recyclerView.getChildViewHolder(ArticlesTest.row(f.recyclerView, pair));
        ImageView photo = holder.itemView.findViewById(R.id.foto1);
        // Waits until the first photo is drawn, so that a stale drawable could exist.
        assertTrue(Host.runUntilDrawn(photo));
        pair.getGiocatore1().setFoto(null);
        // Binding the same holder again after clearing the photo must remove the old image rather
        // than keep it from the earlier bind.
        f.lineupsAdapter.onBindViewHolder(holder, rows.indexOf(pair));
        assertNull(photo.getDrawable());
    }

    @Test
    public void newIntentSwitchesMatch() throws Exception {
        ActivityController<LiveActivity> c = open("55");
        LiveFragment f = loaded(c, "55");
        // Match 54's one change has no player coming in.
        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("idlive", "54")
                .putExtra("title", "Prima Squadra 2-1 Città Sportiva"));
        // The same fragment is reused, and loaded() waits until its data reports id 54.
        assertSame(f, loaded(c, "54"));
        assertEquals("Prima Squadra 2-1 Città Sportiva", c.get().getSupportActionBar().getTitle());
        assertEquals("[]", texts(f));

        // Recreated while the server is down (the system relaunches it with its last intent), the
        // screen still names the new match.
        Bundle saved = new Bundle();
        // Saves state and destroys the activity, then recreates it from the intent it last
        // received, while the server fails, so the title can only come from that intent or the
        // saved state.
        c.saveInstanceState(saved).pause().stop().destroy();
        server.setFailing(true);
        try {
            LiveActivity again = Robolectric.buildActivity(LiveActivity.class, c.get().getIntent()).setup(saved).get();
            assertEquals("Prima Squadra 2-1 Città Sportiva", again.getSupportActionBar().getTitle());
        } finally {
            // Reset in finally because this class has no @After.
            server.setFailing(false);
        }
    }

    @Test
    public void refreshAppendsLaterCommentaryAndReloadsAfterCorrection() throws Exception {
        LiveFragment f = loaded(open("55"), "55");
        LiveData before = f.liveData;
        List<LiveCronaca> cronaca = before.getLive().getCronaca();
        // Drops the last commentary entry and moves the last check time back, so the refresh has
        // exactly that entry to add.
        cronaca.remove(cronaca.size() - 1);
        before.setLastCheckCronacaFromString("2024-03-10 21:08:00");
        f.forceRefresh();
        // forceRefresh replaces liveData with a new object, and that swap is what is awaited.
        Host.runUntil(() -> f.liveData != before);
        List<LiveCronaca> after = f.liveData.getLive().getCronaca();
        assertEquals(5, after.size());
        assertEquals("Ritmi alti, la squadra di casa spinge.", after.get(4).getTesto());
        // The same first object shows the later entries were appended rather than the whole list
        // reloaded.
        assertSame(cronaca.get(0), after.get(0));

        // A correction the previous load had not seen: the match is loaded again from scratch.
        LiveData last = f.liveData;
        // An earlier check time with no recorded correction makes the refresh find a correction it
        // has not seen, so the match is loaded again.
        last.setLastCheckCronacaFromString("2024-03-10 20:00:00");
        last.setLastCheckCorrezione(null);
        f.forceRefresh();
        Host.runUntil(() -> f.liveData != last);
        assertEquals(5, f.liveData.getLive().getCronaca().size());
        // A different first object shows the commentary was rebuilt from scratch, still five
        // entries long.
        assertNotSame(after.get(0), f.liveData.getLive().getCronaca().get(0));
    }

    @Test
    public void unknownMatchShowsConnectionError() throws Exception {
        LiveFragment f = fragment(open("999"));
        String error = RuntimeEnvironment.getApplication().getString(R.string.error_connection);
        // An unknown id leaves one Loading row carrying the connection error. The runUntil result
        // is ignored, so the assertion below reports the actual text if it never matches.
        Host.runUntil(() -> f.adapter.getItemCount() == 1 && error.equals(((Loading) f.adapter.getItem(0)).getText()));
        assertEquals(error, ((Loading) f.adapter.getItem(0)).getText());
    }

    static ActivityController<LiveActivity> open(String id) {
        // The title is empty here, so the screen's title comes from the loaded data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("idlive", id).putExtra("title", "");
        return Robolectric.buildActivity(LiveActivity.class, intent).setup();
    }

    static LiveFragment fragment(ActivityController<LiveActivity> c) {
        // Page 0 of the activity's pager holds the LiveFragment.
        return (LiveFragment) ((LiveActivity.LivePagerAdapter) c.get().mViewPager.getAdapter()).getRegisteredFragment(0);
    }

    static LiveFragment loaded(ActivityController<LiveActivity> c, String id) throws Exception {
        LiveFragment f = fragment(c);
        // The id check matters after a new intent, when the previous match's data is still
        // present. Requiring the main adapter with a Partita first rules out the line-ups view and
        // loading rows.
        Host.runUntil(() -> f.liveData != null && id.equals(info(f).getId()) && f.recyclerView.getAdapter() != null
                && f.recyclerView.getAdapter().getItemCount() > 0 && f.recyclerView.getAdapter() == f.adapter
                && f.adapter.getItem(0) instanceof Partita);
        return f;
    }

    /** Texts seen down the list row by row (a banner may sit under the match). */
    static void shown(ActivityController<LiveActivity> c, String... texts) throws Exception {
        LiveFragment f = fragment(c);
        List<String> seen = new ArrayList<>();
        // Scrolls to every row in turn and gathers the texts seen; containsAll ignores order and
        // repeats, and the message lists everything seen.
        for (int i = 0; i < f.recyclerView.getAdapter().getItemCount(); i++)
            seen.addAll(ArticlesTest.shown(f.recyclerView, i));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(texts)));
    }

    static LiveInfo info(LiveFragment f) {
        // The first multilive entry identifies the match shown.
        return f.liveData.getLive().getPartita().getMultilive().get(0);
    }

    /** The commentary and event texts shown under the match. */
    static String texts(LiveFragment f) {
        List<String> out = new ArrayList<>();
        // Only LiveCronaca texts and LiveEvento descriptions are taken, in adapter order; all
        // other rows are skipped.
        for (TCCData d : f.adapter.getItems())
            if (d instanceof LiveCronaca)
                out.add(((LiveCronaca) d).getTesto());
            else if (d instanceof LiveEvento)
                out.add(((LiveEvento) d).getDescrizione());
        return out.toString();
    }
}
