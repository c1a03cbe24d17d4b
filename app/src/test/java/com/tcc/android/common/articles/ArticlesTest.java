/*
 * Robolectric tests that drive the article screens against a local content server: list pages, the
 * reader pager, search, related articles, match line-ups inside articles, media and the article
 * menu. Each test starts the server and installs providers, builds activities, waits with
 * Host.runUntil until a list has loaded, then checks adapter items, shown texts or the next
 * started intent. The static helpers are shared and are also imported by BannerTest and LiveTest.
 * Call list() on a fresh page before items() or only(), because only list() waits for the load.
 * The @After hook clears the failing mode that some tests switch on.
 */
package com.tcc.android.common.articles;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.common.TCCCustomQuoteSpan;
import com.tcc.android.common.TCCRecyclerViewAdapter;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.data.ArticleAdPlay;
import com.tcc.android.common.articles.data.ArticleLink;
import com.tcc.android.common.articles.data.ArticleMedia;
import com.tcc.android.common.articles.data.ArticleRelated;
import com.tcc.android.common.articles.data.Sezione;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.data.Loading;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveModuloCoppia;
import com.tcc.android.common.media.PhotoGalleryActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.common.video.VideoActivity;
import com.tcc.android.tmw.R;
import com.tcc.android.tmw.TMWAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import host.Host;
import server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * Kept so that tests and stop() can switch the server into failing mode and back.
     */
    ContentServer server;

    /**
     * Runs before each test: the server and providers must be ready before any activity is built,
     * because setup() already starts the loads.
     */
    @Before
    public void start() throws Exception {
        server = ContentServer.start();
        Host.installProviders();
    }

    @After
    public void stop() {
        // The null check covers the case where start() threw before the field was assigned.
        if (server != null)
            server.setFailing(false);
    }

    /** The list of a page once loaded (no loading row left). */
    public static RecyclerView list(Fragment page) throws InterruptedException {
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view);
        // Waits until the adapter holds items and the last one is not a Loading row. For example,
        // [Article, Article, Loading] keeps waiting. If runUntil gives up and returns false, the
        // assertTrue fails the test.
        assertTrue(Host.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && !(items(rv).get(items(rv).size() - 1) instanceof Loading)));
        return rv;
    }

    static List<TCCData> items(RecyclerView rv) {
        // Works only for TCCRecyclerViewAdapter lists; any other adapter throws
        // ClassCastException.
        return ((TCCRecyclerViewAdapter) rv.getAdapter()).getItems();
    }

    /** The texts on screen once the row at position is shown. */
    public static List<String> shown(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        // The result of the wait is ignored: after 2000 ms the texts are returned even if the row
        // was never bound.
        Host.runUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000);
        return Host.texts(rv);
    }

    public static <T> List<T> only(RecyclerView rv, Class<T> type) {
        // Keeps adapter order and returns items that are instances of the type, subclasses
        // included.
        return items(rv).stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** The row showing item, scrolled into view. */
    public static View row(RecyclerView rv, TCCData item) throws InterruptedException {
        // The item must be in the adapter; indexOf compares with equals and gives -1 otherwise,
        // and then no view holder is found.
        int position = items(rv).indexOf(item);
        shown(rv, position);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity activity) {
        // Each call takes the next intent off Robolectric's queue, so two calls in a row return
        // two different starts, or null once the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static ListArticlesFragment articles(ListArticlesActivity home, int page) {
        // On the home activity, page 1 is an article list and page 0 holds the sections.
        return (ListArticlesFragment) home.pagerAdapter.getRegisteredFragment(page);
    }

    static ReadArticleActivity read(String... ids) {
        // The same id list is passed as ids, sec and url, so pager page n shows ids[n]; the reader
        // opens at position 0.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(ids));
        Intent intent = new Intent().putExtra("position", 0).putExtra("canale", "")
                .putStringArrayListExtra("ids", list).putStringArrayListExtra("sec", list).putStringArrayListExtra("url", list);
        return Robolectric.buildActivity(ReadArticleActivity.class, intent).setup().get();
    }

    public static ArticleFragment page(ReadArticleActivity activity, int position) {
        // Positions follow the order in which the pager registered its fragments.
        return (ArticleFragment) activity.pagerAdapter.getAllRegisteredFragment().get(position);
    }

    public static Article article(RecyclerView rv) {
        // Throws IndexOutOfBoundsException when the list contains no Article.
        return only(rv, Article.class).get(0);
    }

    @Test
    public void readSwipeAndRelated() throws Exception {
        // Taps the first article of the home list; the started intent is then replayed into a real
        // reader activity.
        TMWAndroid home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        RecyclerView homeList = list(articles(home, 1));
        List<Article> shown = only(homeList, Article.class);
        row(homeList, shown.get(0)).performClick();
        Intent intent = next(home);
        assertEquals(ReadArticleActivity.class.getName(), intent.getComponent().getClassName());

        ReadArticleActivity reader = Robolectric.buildActivity(ReadArticleActivity.class, intent).setup().get();
        RecyclerView rv = list(page(reader, 0));
        Article a = article(rv);
        assertEquals(shown.get(0).getTitle(), a.getTitle());
        assertTrue(shown(rv, 0).contains(a.getTitle()));
        List<String> texts = shown(rv, items(rv).indexOf(a));
        // The texts are joined with "|" and (?s) is used so that "." also crosses line breaks; the
        // pattern checks that the byline comes before the body phrase in display order.
        assertTrue(texts.toString(), String.join("|", texts).matches("(?s).*by Luca Bianchi.*profili giovani.*"));
        List<ArticleRelated> related = only(rv, ArticleRelated.class);
        assertEquals(3, related.size());

        // Swiping to page 1 must show the second home article, so the intent carries the home
        // list's ids in their order.
        reader.pager.setCurrentItem(1);
        assertEquals(shown.get(1).getTitle(), article(list(page(reader, 1))).getTitle());

        // Tapping the second related row opens a new reader. Because the default passed is true,
        // the false result shows the extra is present and false. The tapped id sits at index 1 of
        // the new ids and the reader starts there.
        row(rv, related.get(1)).performClick();
        Intent other = next(reader);
        assertEquals(ReadArticleActivity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.getBooleanExtra("related", true));
        assertEquals(1, other.getIntExtra("position", -1));
        assertEquals(related.get(1).getId(), other.getStringArrayListExtra("ids").get(1));
    }

    @Test
    public void sectionsReloadWhenTheKeptPositionIsNoSection() throws Exception {
        TMWAndroid home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        ListSectionsFragment sections = (ListSectionsFragment) home.pagerAdapter.getRegisteredFragment(0);
        list(sections);
        // Kept positions 0 and 99 (far past the end) must both end in a full reload of the five
        // sections.
        for (int position : new int[] {0, 99}) {
            sections.invalidate(position);
            sections.refresh(true);
            assertEquals(5, only(list(sections), Sezione.class).size());
        }
    }

    @Test
    public void aFailedSectionsRefreshMayEndAfterThePageIsGone() throws Exception {
        TMWAndroid home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        ListSectionsFragment sections = (ListSectionsFragment) home.pagerAdapter.getRegisteredFragment(0);
        list(sections);
        server.setFailing(true);
        sections.refresh(true);
        // The task is captured before removal, because the fragment is gone afterwards; commitNow
        // removes it at once, while the failing request is still running.
        AsyncTask<?, ?, ?> task = sections.getAsyncTaskWeakRef();
        home.getSupportFragmentManager().beginTransaction().remove(sections).commitNow();
        // The failed request must run to FINISHED without crashing, even though its fragment is
        // detached.
        assertTrue(Host.runUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED));
    }

    @Test
    public void searchFindsOnlyMatchingArticles() throws Exception {
        TMWAndroid home = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        list(articles(home, 1));
        // searchView is only set once the options menu has been created, so it is awaited for up
        // to 5000 ms.
        Host.runUntil(() -> articles(home, 1).searchView != null, 5000);
        // Submitting the query starts SearchArticleActivity instead of filtering in place.
        articles(home, 1).searchView.setQuery("derby vinto", true);
        Intent intent = next(home);
        assertEquals(SearchArticleActivity.class.getName(), intent.getComponent().getClassName());

        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class, intent).setup().get();
        List<Article> found = only(list(articles(search, 0)), Article.class);
        assertEquals(1, found.size());
        assertEquals("tmw-109", found.get(0).getId());

        // A query with no match must leave only banner rows: no articles and no error row.
        SearchArticleActivity none = Robolectric.buildActivity(SearchArticleActivity.class,
                new Intent().putExtra("search", "nessuna parola")).setup().get();
        RecyclerView rv = none.pagerAdapter.getRegisteredFragment(0).getView().findViewById(R.id.recycler_view);
        // list() is not used here because a page with no articles may not satisfy its wait; the
        // test only waits for the Loading rows to go.
        assertTrue(Host.runUntil(() -> items(rv).stream().noneMatch(Loading.class::isInstance)));
        assertEquals(only(rv, BannerDefault.class), items(rv));
    }

    @Test
    public void matchLinkShowsLineUpsAndQuotesGetTheirSpan() throws Exception {
        ReadArticleActivity reader = read("tmw-108", "tmw-106");
        RecyclerView rv = list(page(reader, 0));
        // The match link is not shown as a plain link row; it becomes a LiveModuloCoppia header
        // followed by the line-up pairs.
        assertTrue(only(rv, ArticleLink.class).isEmpty());
        assertEquals(1, only(rv, LiveModuloCoppia.class).size());
        // shirts row + 11 pairs of players + 1 pair on the bench
        assertEquals(13, only(rv, GiocatoreCoppia.class).size());
        List<GiocatoreCoppia> players = only(rv, GiocatoreCoppia.class);
        // Index 1 is the first pair of players, because index 0 is the shirts row; index 11 is the
        // eleventh pair, which the last check scrolls into view.
        assertEquals("Ferri", players.get(1).getGiocatore1().getNome());
        assertEquals("Lombardi", players.get(11).getGiocatore2().getNome());
        assertTrue(shown(rv, items(rv).indexOf(players.get(11))).contains("Lombardi"));

        reader.pager.setCurrentItem(1);
        // The second article's body is a Spanned, and its single quote block must carry exactly
        // one TCCCustomQuoteSpan.
        Spanned text = (Spanned) article(list(page(reader, 1))).getArticleCR();
        assertEquals(1, text.getSpans(0, text.length(), TCCCustomQuoteSpan.class).length);
    }

    @Test
    public void feedDatesMayEndInWhitespace() {
        Article article = new Article();
        // The same timestamp ending in a newline and in a space must give the same getDate result
        // in both data classes.
        article.setDate("2024-03-08T10:30:00+01\n");
        ArticleRelated related = new ArticleRelated();
        related.setDate("2024-03-08T10:30:00+01 ");
        assertEquals(article.getDate(), related.getDate());
    }

    @Test
    public void adViewTakesAPercentInItsTitle() {
        // The title holds a literal percent sign; building the content view with a reader as
        // context must still produce a view.
        ArticleAdPlay ad = new ArticleAdPlay("https://ad.example/?size=640x360&dataid=1&video=2", "Sconto 50%", "tmw.example", 0);
        ad.generateContentView(read("tmw-101"));
        assertNotNull(ad.getContentView());
    }

    @Test
    public void mediaRadioShareAndTextSize() throws Exception {
        ReadArticleActivity reader = read("tmw-109", "tmw-126");
        ArticleFragment fragment = page(reader, 0);
        RecyclerView rv = list(fragment);
        // Video rows (type 1) open VideoActivity with the media URL; every other type opens
        // PhotoGalleryActivity.
        for (ArticleMedia media : only(rv, ArticleMedia.class)) {
            row(rv, media).performClick();
            Intent intent = next(reader);
            assertNotNull("media type " + media.getType(), intent);
            if (media.getType() == 1)
                assertEquals("https://static.tmw.example/media/109.mp4", intent.getStringExtra("url_video"));
            assertEquals(media.getType() == 1 ? VideoActivity.class.getName() : PhotoGalleryActivity.class.getName(),
                    intent.getComponent().getClassName());
        }
        // Checked after the loop, because an empty media list would pass the loop without any
        // assertion.
        assertEquals(3, only(rv, ArticleMedia.class).size());

        // The menu items are called directly on the fragment: browser opens the article URL as
        // intent data, and share is wrapped in a chooser.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_browser));
        assertEquals(article(rv).getUrl(), next(reader).getDataString());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        assertEquals(Intent.ACTION_CHOOSER, next(reader).getAction());

        // The settings item stores text size "1" in the default preferences; the adapter picks it
        // up asynchronously, within 2000 ms.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(reader).getString("tccPreferenceGeneralTextSize", ""));
        assertTrue(Host.runUntil(() -> "1".equals(fragment.adapter.textSize), 2000));

        reader.pager.setCurrentItem(1);
        ArticleFragment radio = page(reader, 1);
        // The second page is loaded first, then its radio item must start RadioActivity.
        list(radio);
        radio.onOptionsItemSelected(new RoboMenuItem(R.id.menu_radio));
        assertEquals(RadioActivity.class.getName(), next(reader).getComponent().getClassName());
    }

    @Test
    public void failingFeedsShowTheConnectionError() throws Exception {
        // Failing is switched on before any activity is built, so the first load already fails;
        // list() is not used because it waits for a last row that is not Loading.
        server.setFailing(true);
        String error = RuntimeEnvironment.getApplication().getString(R.string.error_connection);
        ReadArticleActivity reader = read("tmw-101");
        RecyclerView rv = page(reader, 0).getView().findViewById(R.id.recycler_view);
        assertTrue(Host.runUntil(() -> Host.texts(rv).contains(error)));

        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class,
                new Intent().putExtra("search", "derby")).setup().get();
        RecyclerView list = search.pagerAdapter.getRegisteredFragment(0).getView().findViewById(R.id.recycler_view);
        assertTrue(Host.runUntil(() -> Host.texts(list).contains(error)));
    }
}
