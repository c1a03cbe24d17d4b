/*
 * Drives the tournament screens under Robolectric against a local ContentServer: the tournament
 * list, match pages, group lists, the matchday pager, standings and scorers, and the error rows
 * shown when the server fails. Each screen test builds an activity, then waits with page until a
 * fragment of the wanted class, and optionally argument, has loaded a row of a given data class,
 * and reads the shown texts through Host.texts. Because start runs before every test, each test
 * begins with a working server and installed providers; standingsOnlyAndServerDown turns failure
 * on and restores it in finally. matchLineUps calls the parser and TCCDBHelper directly, with no
 * screen.
 */
package com.tcc.android.common.tccdb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.common.articles.ArticlesTest;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.tccdb.data.ClassificaSquadra;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Torneo;
import com.tcc.android.common.tccdb.parser.PartiteParser;
import com.tcc.android.tmw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp-tall screen keeps more rows of each list laid out at once, which row and
 * getChildViewHolder lookups rely on, since they only see laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class TorneiTest {

    /**
     * Started before each test; setFailing on it switches between real responses and connection
     * errors.
     */
    ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        // Reset to serving content so every test starts from working responses; only
        // standingsOnlyAndServerDown turns failure on.
        server.setFailing(false);
        Host.installProviders();
    }

    /** The page fragment of a type whose argument matches, once its list holds a row of the wanted kind. */
    static <F extends Fragment> F page(FragmentActivity a, Class<F> type, String arg, String value,
                                      Function<F, TCCRecyclerViewAdapter> adapter, Class<?> row) throws Exception {
        // A one-slot array lets the lambda given to runUntil record the match, since locals
        // captured by a lambda must be effectively final.
        Object[] found = new Object[1];
        // Fails with the fragment's class name if runUntil gives up. A fragment matches when it
        // has the type, its argument arg equals value (skipped when arg is null), and its adapter
        // exists and holds at least one item of the row class; value must be non-null whenever arg
        // is given, and the last match in manager order wins.
        assertTrue(type.getSimpleName(), Host.runUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && (arg == null || value.equals(f.getArguments().getString(arg)))
                        && adapter.apply(type.cast(f)) != null
                        && adapter.apply(type.cast(f)).getItems().stream().anyMatch(row::isInstance))
                    found[0] = f;
            return found[0] != null;
        }));
        // A condition that never holds makes runUntil spend its whole 300 bound running pending
        // work, so rows are laid out before callers read texts or views.
        Host.runUntil(() -> false, 300);
        return type.cast(found[0]);
    }

    /** The shown row holding a text. */
    static View row(RecyclerView list, String text) {
        // Searches laid-out children only, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Host.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        // The message lists every shown text, to show what was on screen instead.
        throw new AssertionError(text + " not in " + Host.texts(list));
    }

    /**
     * Formats the date that is days away from now, negative for the past, in the pattern and
     * default locale the match pages show; for example, day(-10) is ten days ago. 86400000L is a
     * day in milliseconds, and being long it keeps days * 86400000L from overflowing int.
     */
    static String day(int days) {
        return new SimpleDateFormat("E dd MMMM yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void fixturesFollowFavourites() throws Exception {
        // The drawer's fixtures item starts TorneiActivity without extras.
        TorneiActivity activity = Robolectric.buildActivity(TorneiActivity.class, new Intent()).setup().get();
        // With a null arg, any TorneiFragment counts once its list holds Torneo rows.
        TorneiFragment tornei = page(activity, TorneiFragment.class, null, null, f -> f.adapter, com.tcc.android.common.tccdb.data.Torneo.class);
        List<String> texts = Host.texts(tornei.recyclerView);
        assertTrue(texts.toString(), texts.containsAll(List.of("2024/25", "Serie A", "Champions League")));
        // The page with argument p equal to 2 holds past matches: a Yesterday header, a result and
        // a date ten days back.
        PartiteFragment previous = page(activity, PartiteFragment.class, "p", "2", f -> f.adapter, Partita.class);
        texts = Host.texts(previous.recyclerView);
        assertTrue(texts.toString(), texts.containsAll(List.of("Yesterday", "Appennino", "1-2", "Sporting Atlantico", day(-10))));
        // A shown tournament row bound again, as when recycled, to one without a picture shows none.
        Torneo header = (Torneo) previous.adapter.getItems().stream().filter(d -> d instanceof Torneo).findFirst().get();
        RecyclerView.ViewHolder holder = previous.recyclerView.getChildViewHolder(ArticlesTest.row(previous.recyclerView, header));
        ImageView thumb = holder.itemView.findViewById(R.id.thumb);
        // The thumbnail must first be drawn, so the later null drawable proves that the rebind
        // cleared it, not that it never loaded.
        assertTrue(Host.runUntilDrawn(thumb));
        header.setThumb(null);
        // Calling onBindViewHolder directly at the header's adapter position binds the same holder
        // again, as recycling would.
        previous.adapter.onBindViewHolder(holder, previous.adapter.getItems().indexOf(header));
        assertNull(thumb.getDrawable());

        // The star keeps Serie A as the favourite; the match pages then show its matches only.
        row(tornei.recyclerView, "Serie A").findViewById(R.id.icon_selected).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // Starring stores the tournament id, 593 for Serie A, in the default preferences under
        // tccPreferenceTornei.
        assertEquals("593", PreferenceManager.getDefaultSharedPreferences(app).getString("tccPreferenceTornei", null));
        // The already shown past-matches page reloads with the favourite filter: a team from
        // another tournament goes and a Serie A team appears.
        assertTrue(Host.runUntil(() -> !Host.texts(previous.recyclerView).contains("Sporting Atlantico")
                && Host.texts(previous.recyclerView).contains("Brughiera")));
        // The page with p equal to 1 holds upcoming matches, checked by a kick-off time and the
        // date three days ahead.
        PartiteFragment next = page(activity, PartiteFragment.class, "p", "1", f -> f.adapter, Partita.class);
        assertTrue(Host.texts(next.recyclerView).containsAll(List.of("Laguna", "18:00", day(3))));

        // At the next start after an update, old tournament ids are dropped and the favourite stays.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tccPreferenceTornei", "593,12").commit();
        // Clearing this store is how the test sets up the first start after an update; after
        // checkTournaments only 593 must remain.
        app.getSharedPreferences("tccShareUtilName", 0).edit().clear().commit();
        Util.checkTournaments(app);
        assertEquals("593", PreferenceManager.getDefaultSharedPreferences(app).getString("tccPreferenceTornei", null));
    }

    @Test
    public void titleWithoutTournamentListsAll() throws Exception {
        // A title extra without idt: the action bar takes the title and the full tournament list
        // still loads.
        TorneiActivity activity = Robolectric.buildActivity(TorneiActivity.class, new Intent().putExtra("title", "Fixtures")).setup().get();
        assertEquals("Fixtures", activity.getSupportActionBar().getTitle());
        page(activity, TorneiFragment.class, null, null, f -> f.adapter, Torneo.class);
    }

    @Test
    public void groupsMatchdaysAndStandings() throws Exception {
        TorneiActivity activity = Robolectric.buildActivity(TorneiActivity.class, new Intent()).setup().get();
        RecyclerView list = page(activity, TorneiFragment.class, null, null, f -> f.adapter, com.tcc.android.common.tccdb.data.Torneo.class).recyclerView;

        // A tournament with two groups opens its own group list.
        row(list, "Champions League").performClick();
        // Clicking a tournament that has two groups starts another TorneiActivity, with the
        // tournament id in idt, instead of opening a group.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("601", intent.getStringExtra("idt"));
        // Robolectric only records the started intent, so the test builds the next activity from
        // it by hand.
        TorneiActivity cl = Robolectric.buildActivity(TorneiActivity.class, intent).setup().get();
        // Girone rows show that this list is the group level.
        RecyclerView groups = page(cl, TorneiFragment.class, null, null, f -> f.adapter, com.tcc.android.common.tccdb.data.Girone.class).recyclerView;
        assertTrue(Host.texts(groups).containsAll(List.of("Fase a gironi", "Fase 1", "Girone A", "Girone B")));
        row(groups, "Girone B").performClick();
        intent = shadowOf(cl).getNextStartedActivity();
        assertEquals(GironeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("82", intent.getStringExtra("idg"));
        // getIntExtra defaults to 0, so an absent classifica extra fails this check.
        assertEquals(1, intent.getIntExtra("classifica", 0));

        // A single-group tournament opens its matchdays, on the current one, with the documents.
        row(list, "Serie A").performClick();
        // A single-group tournament goes straight to GironeActivity.
        GironeActivity girone = Robolectric.buildActivity(GironeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Pager pages are zero-based: index 3 is matchday 4, the current one, where the pager
        // opens.
        assertEquals(3, girone.mViewPager.getCurrentItem());
        assertEquals("MATCHDAY 4", girone.mViewPager.getAdapter().getPageTitle(3));
        GiornataFragment day4 = page(girone, GiornataFragment.class, "g", "4", f -> f.adapter, Partita.class);
        List<String> texts = Host.texts(day4.recyclerView);
        assertTrue(texts.toString(), texts.containsAll(List.of("Appennino", "Tirreno", "1-2", "Documents", "Le pagelle del derby")));
        // Paging to index 4 loads matchday 5, whose match shows a kick-off time rather than a
        // result.
        girone.mViewPager.setCurrentItem(4);
        assertTrue(Host.texts(page(girone, GiornataFragment.class, "g", "5", f -> f.adapter, Partita.class).recyclerView).contains("20:45"));

        // Standings and top scorers, as the group's flags allow.
        shadowOf(girone).clickMenuItem(R.id.menu_standings);
        ClassificaActivity classifica = Robolectric.buildActivity(ClassificaActivity.class, shadowOf(girone).getNextStartedActivity()).setup().get();
        // The group reached from Serie A gets two pages, standings and top scorers; the intent
        // built in standingsOnlyAndServerDown gets one.
        assertEquals(2, classifica.mViewPager.getAdapter().getCount());
        ClassificaFragment standings = page(classifica, ClassificaFragment.class, null, null, f -> f.adapter, ClassificaSquadra.class);
        texts = Host.texts(standings.recyclerView);
        assertTrue(texts.toString(), texts.containsAll(List.of("Tirreno", "10", "Legend", "Retrocessione", "Penalizzazioni", "-1 punto\u00a0\u00a0\u00a0Ritardo nel pagamento degli stipendi")));
        // Penalised by a point, Brughiera stays ahead of Appennino on goal difference only.
        assertTrue(texts.indexOf("Brughiera\u00a0\u00a0(1)") < texts.indexOf("Appennino"));
        // color reads each row's badge fill; items 2 and 5 must differ.
        List<TCCData> rows = standings.adapter.getItems();
        assertNotEquals(color(rows.get(2)), color(rows.get(5)));
        MarcatoriFragment scorers = page(classifica, MarcatoriFragment.class, null, null, f -> f.adapter, com.tcc.android.common.tccdb.data.Marcatore.class);
        texts = Host.texts(scorers.recyclerView);
        // Scorers must appear in this order, checked by their positions in the shown texts.
        assertTrue(texts.toString(), texts.indexOf("Martini") < texts.indexOf("Moretti") && texts.indexOf("Moretti") < texts.indexOf("Rizzo"));
        shadowOf(classifica).clickMenuItem(R.id.menu_rotate_landscape);
        // The menu item asks for landscape through setRequestedOrientation, which the shadow
        // records.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, classifica.getRequestedOrientation());
    }

    /**
     * Casts without checking, so any item that is not a ClassificaSquadra with a GradientDrawable
     * throws ClassCastException.
     */
    static int color(TCCData row) {
        return ((GradientDrawable) ((ClassificaSquadra) row).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void standingsOnlyAndServerDown() throws Exception {
        // Set before any activity is built so the very first load fails; finally restores it even
        // if an assertion throws.
        server.setFailing(true);
        try {
            // Opens standings directly for group 81 of tournament 601, skipping the list screens.
            Intent intent = new Intent().putExtra("idg", "81").putExtra("idt", "601").putExtra("classifica", 1);
            ClassificaActivity activity = Robolectric.buildActivity(ClassificaActivity.class, intent).setup().get();
            // This intent yields only the standings page.
            assertEquals(1, activity.mViewPager.getAdapter().getCount());
            // Waits only for the Loading placeholder, since no real rows can arrive.
            ClassificaFragment standings = page(activity, ClassificaFragment.class, null, null, f -> f.adapter, com.tcc.android.common.data.Loading.class);
            // The result is ignored; the next assertion checks that the list holds the error text
            // and nothing else.
            Host.runUntil(() -> Host.texts(standings.recyclerView).contains("Connection error"));
            assertEquals(List.of("Connection error"), Host.texts(standings.recyclerView));
            // The same intent, plus totale set to 1, opens the matchday pager, whose page also
            // ends in the error row.
            GironeActivity girone = Robolectric.buildActivity(GironeActivity.class, intent.putExtra("totale", 1)).setup().get();
            GiornataFragment day = page(girone, GiornataFragment.class, null, null, f -> f.adapter, com.tcc.android.common.data.Loading.class);
            assertTrue(Host.runUntil(() -> Host.texts(day.recyclerView).contains("Connection error")));
        } finally {
            server.setFailing(false);
        }
    }

    @Test
    public void matchLineUps() {
        // Runs the parser synchronously on this thread; the server's data for match 9007 yields
        // exactly one match.
        List<TCCData> found = new PartiteParser(null, "tmw", "9007", false).parse();
        Partita match = (Partita) found.get(0);
        assertEquals(1, found.size());
        assertEquals("4-3-3", match.getModulo2());
        // Builds the line-up rows from both teams' formations: 13 in all, with the PANCHINA bench
        // header at index 11.
        List<TCCData> rows = TCCDBHelper.getFormazioneItems(match.getFormazione1(), match.getFormazione2());
        assertEquals(13, rows.size());
        assertEquals("PANCHINA", ((SeparatorSubhead) rows.get(11)).getLeft());
    }
}
