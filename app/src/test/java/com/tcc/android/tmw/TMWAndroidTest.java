package com.tcc.android.tmw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.articles.ArticleParser;
import com.tcc.android.common.articles.ListArticlesFragment;
import com.tcc.android.common.articles.SectionParser;
import com.tcc.android.common.articles.data.SezioneGruppo;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.data.TCCData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home screen as the launcher opens it, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TMWAndroidTest {

    ContentServer server;
    TMWAndroid home;

    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        Host.installProviders();
    }

    @After
    public void stop() {
        server.setFailing(false);
    }

    RecyclerView list(int page) {
        return (RecyclerView) home.pagerAdapter.getRegisteredFragment(page).getView().findViewById(R.id.recycler_view);
    }

    List<Article> articles() {
        List<Article> out = new ArrayList<>();
        for (TCCData item : ((ListArticlesFragment) home.pagerAdapter.getRegisteredFragment(1)).adapter.getItems())
            if (item instanceof Article)
                out.add((Article) item);
        return out;
    }

    @Test
    public void latestNewsThenNextPageThenSection() throws Exception {
        home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        assertTrue(Host.runUntil(() -> articles().size() == 20));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Mercato, tre nomi per l'attacco", articles().get(0).getTitle());

        // scrolling to the end of the list loads the next page
        list(1).scrollBy(0, 100000);
        assertTrue(Host.runUntil(() -> articles().size() == 27));

        // a swipe shows the sections; picking one lists its articles
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(0);
        assertTrue(Host.runUntil(() -> list(0).getAdapter() != null && list(0).getAdapter().getItemCount() > 3));
        View mercato = null;
        for (int i = 0; i < list(0).getChildCount(); i++)
            if (Host.texts(list(0).getChildAt(i)).contains("Mercato"))
                mercato = list(0).getChildAt(i);
        mercato.performClick();
        assertTrue(Host.runUntil(() -> articles().size() == 7));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        for (Article article : articles())
            assertEquals("Mercato", article.getSection());
    }

    @Test
    public void parsersReadSectionsAndArticleFields() throws Exception {
        String xml = "<tcc><groups><group><name> Squadre </name><sections>"
                + "<section><name>Prima squadra</name><idsection>1</idsection><idteam>5</idteam><tornei>593</tornei></section>"
                + "<section><name>Giovanili</name></section></sections></group></groups></tcc>";
        List<SezioneGruppo> groups = new SectionParser(null, new ByteArrayInputStream(xml.getBytes("UTF-8"))).parse();
        assertEquals(1, groups.size());
        assertEquals("Squadre", groups.get(0).getNome());
        assertEquals("5", groups.get(0).getSezioni().get(0).getIdTeam());
        assertEquals("593", groups.get(0).getSezioni().get(0).getTornei());
        assertNull(groups.get(0).getSezioni().get(1).getIdSezione());

        List<Article> mercato = new ArticleParser(null, "tmw", "", "2", "", 0).parse();
        Article red = null;
        for (Article article : mercato) {
            assertEquals("Mercato", article.getSection());
            if (article.getId().equals("tmw-102"))
                red = article;
        }
        assertEquals(1, red.getColor());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse("2024-03-01 12:40 +0100"), red.getDate());
    }

    @Test
    public void networkFailureShowsTheErrorRow() throws Exception {
        server.setFailing(true);
        home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        String error = home.getString(R.string.error_connection);
        assertTrue(Host.runUntil(() -> Host.texts(list(1)).contains(error)));
        assertTrue(articles().isEmpty());
    }
}
