/*
 * Downloads an articles feed through BaseParser and turns its XML into a list of Article objects
 * with Android's SAX element listeners. parse() registers one listener per element path under
 * tcc/articles/article, and all of them write into a few scratch objects (article, photo, audio,
 * source, related) that the listeners share. When a container element ends, its listener stores a
 * copy and clears the scratch object for the next sibling. Fetching and parsing happen in one
 * Xml.parse call, and the optional async task is checked at the end of each article, so a
 * cancellation stops parsing partway through.
 */
package com.tcc.android.common.articles;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.sax.TextElementListener;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.data.ArticleRelated;
import com.tcc.android.common.articles.data.ArticleSource;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.common.media.data.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ArticleParser extends BaseParser {

	/**
	 * Null when built from a plain URL, in which case parsing cannot be cancelled; otherwise it is
	 * polled once per finished article.
	 */
	public final ListArticlesFragment.ArticoliAsyncTask task;

	/**
	 * Uses the given URL unchanged, with no cancellation task.
	 */
	public ArticleParser(String url, int start) {
		super(url, start);

		task = null;
	}

	public ArticleParser(ListArticlesFragment.ArticoliAsyncTask task, String sito, String canale,
			String sezione, String cerca, int start) {
		super(String.format("https://%s.articles.v1.feedservice.example/?charset=utf-8%s%s%s&start=%s",
				sito,
				canale.trim().length() > 0 ? "&c=" + canale : "",
				sezione.trim().length() > 0 ? "&s=" + sezione : "",
				cerca.trim().length() > 0 ? "&q=" + cerca : "",
				Integer.valueOf(start)), start);

		this.task = task;
	}

	/**
	 * Sets up every listener first, then runs one parse over the stream from getInputStream(). It
	 * returns the articles in document order, or an empty list if the feed has no article
	 * elements.
	 */
	public List<Article> parse() throws RuntimeException {
		// One mutable instance per kind is reused across all elements, so each container end must
		// copy before clearing, or later elements would overwrite data already stored.
		final Article article = new Article();
		final Photo photo = new Photo();
		final Audio audio = new Audio();
		final ArticleSource source = new ArticleSource();
		final ArticleRelated related = new ArticleRelated();
		final RootElement root = new RootElement("tcc");
		final List<Article> articles = new ArrayList<Article>();

		// Every path below is relative to tcc/articles/article, so elements elsewhere in the feed
		// are ignored.
		Element articolo = root.getChild("articles").getChild(
				"article");

		articolo.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
				// - controllo task asincrono
				if (task != null && task.isCancelled()) {
					// Throwing from inside a listener is what aborts Xml.parse midway. This
					// exception is neither an IOException nor a SAXException, so the catch blocks
					// below do not rewrap it.
					throw new RuntimeException("Task Canceled");
				}
				// Position is global across pages: with start 20, the third article in this
				// response gets 2 + 20 = 22.
				article.setPosition(articles.size() + getStart());
				// The copy is stored, not the shared instance, because article is cleared right
				// after and refilled by the next article.
				articles.add(article.copy());
				article.clear();
				// Photo, audio and source are also reset here, so a partly filled child cannot
				// leak into the next article.
				photo.clear();
				audio.clear();
				source.clear();
			}
		});
		articolo.getChild("id").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setId(body);
					}
				});
		articolo.getChild("title").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setTitle(body);
					}
				});
		articolo.getChild("date").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setDate(body);
					}
				});
		articolo.getChild("text").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setArticle(body);
					}
				});
		articolo.getChild("color").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						// The hex code is matched case-insensitively: "ff0000" and "990000" both
						// give COLOR_RED. Any code not listed leaves the colour as it was after
						// the last clear().
						if (body.toUpperCase().equals("990000")
								|| body.toUpperCase().equals("FF0000")) {
							article.setColor(Article.COLOR_RED);
						}
						if (body.toUpperCase().equals("2D8930")
								|| body.toUpperCase().equals("008000")) {
							article.setColor(Article.COLOR_GREEN);
						}
						if (body.toUpperCase().equals("0000FF")) {
							article.setColor(Article.COLOR_BLUE);
						}
						if (body.toUpperCase().equals("FF9900")) {
							article.setColor(Article.COLOR_ORANGE);
						}
						if (body.toUpperCase().equals("ED078B")
								|| body.toUpperCase().equals("FF00FF")) {
							article.setColor(Article.COLOR_FUCHSIA);
						}

					}
				});
		articolo.getChild("author").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setAuthor(body);
					}
				});
		articolo.getChild("source").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setSource(body);
					}
				});
		articolo.getChild("section").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setSection(body);
					}
				});
		articolo.getChild("flag_media").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setFlagMedia(body);
					}
				});
		articolo.getChild("flag_tipo").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setFlagTipo(body);
					}
				});
		articolo.getChild("flag_notifiche").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setFlagNotifiche(body);
					}
				});
		articolo.getChild("flag_html").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setFlagHtml(body);
					}
				});
		articolo.getChild("url").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setUrl(body);
					}
				});
		articolo.getChild("url_canale").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setUrlCanale(body);
					}
				});
		articolo.getChild("thumb1").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setThumb1(body);
					}
				});
		articolo.getChild("thumb2").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setThumb2(body);
					}
				});
		articolo.getChild("thumb3").setEndTextElementListener(
				new EndTextElementListener() {
					@Override
					public void end(String body) {
						article.setThumb3(body);
					}
				});
		articolo.getChild("links").getChild("link")
				.setTextElementListener(new TextElementListener() {

					// The link URL comes from the start tag's attribute, while the link text is
					// only known at the end tag. This field carries the URL between the two calls
					// and is overwritten by each new link.
					public String url = "";

					@Override
					public void end(String body) {
						article.addLink(url, body);
					}

					@Override
					public void start(Attributes attributes) {
						url = attributes.getValue("url");
					}
				});
		articolo.getChild("sources").getChild("source")
				.setEndElementListener(new EndElementListener() {
					@Override
					public void end() {
						// Stores a copy of the source and clears it for the next one.
						article.addSource(source.copy());
						source.clear();

					}

				});
		articolo.getChild("sources").getChild("source").getChild("id")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						source.setId(body);
					}
				});
		articolo.getChild("sources").getChild("source").getChild("type")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						source.setType(body);
					}
				});
		articolo.getChild("sources").getChild("source").getChild("thumb")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						source.setThumb(body);
					}
				});
		articolo.getChild("sources").getChild("source").getChild("url")
		.setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				source.setUrl(body);
			}
		});
		// - video
		articolo.getChild("media").getChild("video")
				.setStartElementListener(new StartElementListener() {

					@Override
					public void start(Attributes attributes) {
						// Videos are built entirely from the start tag's attributes, so no end
						// listener is needed. Only the source values "youtube" and "mp4" add a
						// video; any other value is skipped.
						if (attributes.getValue("source").equals("youtube")) {
							article.addVideo(new Video(Video.TYPE_YOUTUBE,
									attributes.getValue("id"), attributes
											.getValue("url"), attributes
											.getValue("thumb")));
						}
						if (attributes.getValue("source").equals("mp4")) {
							article.addVideo(new Video(Video.TYPE_MP4,
									attributes.getValue("id"), attributes
											.getValue("url"), attributes
											.getValue("thumb")));
						}
					}
				});
		// - tag photo
		articolo.getChild("media").getChild("photo")
				.setEndElementListener(new EndElementListener() {
					@Override
					public void end() {
						// photo is copied and cleared, so no field carries over to the next photo.
						article.addPhoto(photo.copy());
						photo.clear();
					}
				});
		articolo.getChild("media").getChild("photo").getChild("thumb1")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						photo.setThumb2(body);
					}
				});
		articolo.getChild("media").getChild("photo").getChild("thumb2")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						photo.setThumb1(body);
					}
				});
		articolo.getChild("media").getChild("photo").getChild("description")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						photo.setDescription(body);
					}
				});
		// - tag audio
		articolo.getChild("media").getChild("audio")
				.setEndElementListener(new EndElementListener() {
					@Override
					public void end() {
						// As with photos, audio is cleared after each copy.
						article.addAudio(audio.copy());
						audio.clear();

					}
				});
		articolo.getChild("media").getChild("audio").getChild("url")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						audio.setUrl(body);
					}
				});

		// Only the exact, case-sensitive value "tmwradio" selects TYPE_TMWRADIO; any other text
		// falls back to TYPE_DEFAULT.
		articolo.getChild("media").getChild("audio").getChild("source")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						if (body.equals("tmwradio"))
							audio.setType(Audio.TYPE_TMWRADIO);
						else
							audio.setType(Audio.TYPE_DEFAULT);

					}
				});

		articolo.getChild("media").getChild("audio").getChild("thumb")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						audio.setThumb(body);
					}
				});

		articolo.getChild("media").getChild("audio").getChild("description")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						audio.setDescription(body);
					}
				});

		// - related
		articolo.getChild("related").getChild("article")
				.setEndElementListener(new EndElementListener() {
					@Override
					public void end() {
						// Related position is the zero-based index within the current article: the
						// first related article gets 0 and the second gets 1, because the size is
						// read before adding.
						related.setPosition(article.getRelated().size());
						article.addRelated(related.copy());
						// Clearing after the copy keeps fields from one related article out of the
						// next.
						related.clear();
					}
				});
		articolo.getChild("related").getChild("article").getChild("id")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setId(body);
					}
				});
		articolo.getChild("related").getChild("article").getChild("date")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setDate(body);
					}
				});
		articolo.getChild("related").getChild("article").getChild("title")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setTitle(body);
					}
				});
		articolo.getChild("related").getChild("article").getChild("section")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setSection(body);
					}
				});
		articolo.getChild("related").getChild("article").getChild("flag_media")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setFlagMedia(body);
					}
				});
		articolo.getChild("related").getChild("article").getChild("flag_tipo")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setFlagTipo(body);
					}
				});
		articolo.getChild("related").getChild("article")
				.getChild("flag_notifiche").setEndTextElementListener(
						new EndTextElementListener() {
							@Override
							public void end(String body) {
								related.setFlagNotifiche(body);
							}
						});
		articolo.getChild("related").getChild("article").getChild("thumb2")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setThumb2(body);
					}
				});
		articolo.getChild("related").getChild("article").getChild("url")
				.setEndTextElementListener(new EndTextElementListener() {
					@Override
					public void end(String body) {
						related.setUrl(body);
					}
				});
		// Network and XML failures are both rethrown as RuntimeException with the feed URL in the
		// message, so callers catch a single exception type.
		try {
			Xml.parse(getInputStream(), Xml.Encoding.UTF_8,
					root.getContentHandler());
		} catch (IOException e) {
			throw new RuntimeException("Network error: " + getUrl() + "("
					+ e.getMessage() + ")");
		} catch (SAXException e) {
			throw new RuntimeException("Parse error: " + getUrl() + "("
					+ e.getMessage() + ")");
		}
		return articles;
	}

}
