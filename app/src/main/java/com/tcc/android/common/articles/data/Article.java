/*
 * Holds one news article read from a feed and turns its HTML body into display text. Setters trim
 * their input and derive extra fields: setDate fills the hour and day labels, and setTitle sets
 * the radio flag. getArticleCR converts articleHtml into styled text once and caches it. During
 * that conversion the object is its own image getter, so inline images become Photo entries, and
 * recognised audio and video links are moved out of links into audios and videos.
 * replaceQuoteSpans works on the cached articleText, so it needs getArticleCR to have filled it
 * first.
 */
package com.tcc.android.common.articles.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.QuoteSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tcc.android.common.TCCCustomQuoteSpan;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.common.media.data.Video;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.tmw.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements Html.ImageGetter so that Html.fromHtml in getArticleCR calls back into getDrawable
 * for every image tag in the body.
 */
public class Article extends TCCData implements Html.ImageGetter {

    public static final int COLOR_RED = 1;
    public static final int COLOR_GREEN = 2;
    public static final int COLOR_BLUE = 3;
    public static final int COLOR_FUCHSIA = 4;
    public static final int COLOR_ORANGE = 5;

    /**
     * Each Article owns its own formatter instances, all in the device locale; isoDateFormat
     * parses feed dates in setDate and the other three build the hour and day labels.
     */
    public final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
    public final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
    public final SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    /**
     * Derived in setTitle from the title text, not read from the feed.
     */
    public boolean tmwRadio = false;
    public int position = -1;
    public String id;
    public Date date;
    /**
     * Placeholder shown until setDate succeeds; clear restores it.
     */
    public String hour = "--:--";
    public String day = "";
    public String title;
    /**
     * articleHtml is the raw body, and articleText caches its converted form; setArticle nulls the
     * cache so getArticleCR rebuilds it.
     */
    public String articleHtml;
    public CharSequence articleText;
    /**
     * Starts at -1, outside the 1 to 5 range of the COLOR_ constants above.
     */
    public int color = -1;
    public String author;
    public String source;
    public String section;
    public String flagMedia;
    public String flagHtml;
    public String flagTipo;
    public String flagNotifiche;
    public String url;
    public String urlCanale;
    public String thumb1;
    public String thumb2;
    public String thumb3;
    public Bitmap thumb1Bitmap;
    /**
     * The media lists start empty and are filled both by the add methods and as a side effect of
     * getArticleCR and getDrawable.
     */
    public List<ArticleLink> links = new Vector<ArticleLink>();
    public List<Video> videos = new Vector<Video>();
    public List<Photo> photos = new Vector<Photo>();
    public List<Audio> audios = new Vector<Audio>();
    public List<ArticleRelated> related = new Vector<ArticleRelated>();
    public List<ArticleSource> sources = new Vector<ArticleSource>();
    public List<Partita> partite = new Vector<Partita>();

    public Article() {
    }

    /**
     * Resets fields to their constructor defaults.
     */
    public void clear() {
        tmwRadio = false;
        position = -1;
        id = null;
        date = null;
        hour = "--:--";
        day = "";
        title = null;
        articleHtml = null;
        articleText = null;
        color = -1;
        author = null;
        source = null;
        section = null;
        flagMedia = null;
        flagHtml = null;
        flagTipo = null;
        flagNotifiche = null;
        url = null;
        urlCanale = null;
        thumb1 = null;
        thumb2 = null;
        thumb3 = null;
        thumb1Bitmap = null;
        // The lists are replaced with new objects rather than emptied, so a copy() made earlier
        // keeps its lists intact.
        links = new Vector<ArticleLink>();
        videos = new Vector<Video>();
        audios = new Vector<Audio>();
        photos = new Vector<Photo>();
        related = new Vector<ArticleRelated>();
        sources = new Vector<ArticleSource>();
        partite = new Vector<Partita>();
    }

    /**
     * Pulisce solo le news correlate.
     */
    public void clearRelated() {
        // Empties the list in place, so any copy() that shares this list loses its related items
        // too.
        related.clear();
    }

    public void addPartita(Partita partita) {
        this.partite.add(partita);
    }

    public void addLink(String url, String title) {
        // Parameters arrive as (url, title) but ArticleLink's constructor takes (title, url), so
        // they are passed in swapped order on purpose.
        links.add(new ArticleLink(title, url));
    }

    public void addVideo(Video video) {
        this.videos.add(video);
    }

    public void addPhoto(Photo photo) {
        this.photos.add(photo);
    }

    public void addAudio(Audio audio) {
        this.audios.add(audio);
    }

    public void addRelated(ArticleRelated related) {
        this.related.add(related);
    }

    public void addSource(ArticleSource source) {
        this.sources.add(source);
    }

    /**
     * Shallow copy: scalar fields are copied, but the seven lists, the Date and the Bitmap are the
     * same objects, so adding media to one article shows up in the other.
     */
    public Article copy() {
        Article copy = new Article();
        copy.tmwRadio = tmwRadio;
        copy.position = position;
        copy.id = id;
        copy.date = date;
        copy.hour = hour;
        copy.day = day;
        copy.title = title;
        copy.articleHtml = articleHtml;
        copy.articleText = articleText;
        copy.color = color;
        copy.author = author;
        copy.source = source;
        copy.section = section;
        copy.flagMedia = flagMedia;
        copy.flagHtml = flagHtml;
        copy.flagTipo = flagTipo;
        copy.flagNotifiche = flagNotifiche;
        copy.url = url;
        copy.urlCanale = urlCanale;
        copy.thumb1 = thumb1;
        copy.thumb2 = thumb2;
        copy.thumb3 = thumb3;
        copy.thumb1Bitmap = thumb1Bitmap;
        copy.links = links;
        copy.videos = videos;
        copy.audios = audios;
        copy.photos = photos;
        copy.related = related;
        copy.sources = sources;
        copy.partite = partite;
        return copy;
    }

    /**
     * Builds articleText only while the cache is empty and HTML exists; later calls return the
     * cached value, including one replaced by replaceQuoteSpans.
     */
    public CharSequence getArticleCR() {
        if (articleText == null && articleHtml != null) {
            // A null or empty flag counts as "0", meaning the body is plain text rather than HTML.
            String flagHtml = this.flagHtml != null && !this.flagHtml.equals("") ? this.flagHtml : "0";

            if (flagHtml.equals("0")) {

                // Plain text keeps its line breaks by turning each newline into a br tag before
                // parsing; passing this as the ImageGetter routes every image through getDrawable.
                articleText = Html.fromHtml(articleHtml.replaceAll("[\n]", "<br>"), this, null);

            } else {

                // Elimina i <p>
                String html = articleHtml.replace("\t", "");
                // HTML bodies lose their p tags, and each closing p becomes two br tags; the last
                // pair is then trimmed. For example "<p>A</p><p>B</p>" becomes "A<br><br>B".
                html = html.replaceAll("<p[^>]*?>", "");
                html = html.replace("</p>", "<br><br>");
                html = html.replaceAll("<br><br>$", "");

                articleText = Html.fromHtml(html, this, null);

            }

            // Cerca i link multimediali
            Vector<ArticleLink> boundLinks = new Vector<ArticleLink>();
            // The branches below are independent ifs, not else-ifs, so one URL that matches
            // several patterns is added once per match.
            for (ArticleLink link : links) {

                // MP3
                if (link.getUrl().contains(".mp3")) {
                    // A tmwradio query parameter, with any value, marks the audio as radio.
                    Uri uri = Uri.parse(link.getUrl());
                    String tmwradioParam = uri.getQueryParameter("tmwradio");

                    Audio audio = new Audio();
                    if (tmwradioParam != null) {
                        audio.setType(Audio.TYPE_TMWRADIO);
                    } else {
                        audio.setType(Audio.TYPE_DEFAULT);
                    }
                    audio.setUrl(link.getUrl());

                    if (link.getUrl().contains("real")) {
                        // The thumbnail URL is derived by rewriting the audio URL: every "real"
                        // becomes "thumb1" and every "mp3" becomes "jpeg", e.g. ".../real/x.mp3"
                        // becomes ".../thumb1/x.jpeg".
                        String thumb = link.getUrl().replace("real", "thumb1");
                        thumb = thumb.replace("mp3", "jpeg");
                        audio.setThumb(thumb);
                    }

                    audio.setDescription(link.getTitle());
                    addAudio(audio);
                    boundLinks.add(link);
                }

                // Video
                if (link.getUrl().contains("media-video.videocdn.example")) {
                    Video video = new Video();
                    video.setType(Video.TYPE_MP4);
                    video.setUrl(link.getUrl());

                    if (link.getUrl().contains("water1")) {
                        // Same rewrite idea for video: every "water1" becomes "thumb1" and every
                        // "mp4" becomes "jpeg".
                        String thumb = link.getUrl().replace("water1", "thumb1");
                        thumb = thumb.replace("mp4", "jpeg");
                        video.setThumb(thumb);
                    }

                    video.setDescription(link.getTitle());
                    addVideo(video);
                    boundLinks.add(link);
                }

                // Player con canale
                if (link.getUrl().contains("eplayer?channel")) {
                    Uri uri = Uri.parse(link.getUrl());
                    String thumb = uri.getQueryParameter("thumb");

                    // Player links become videos only when they carry a thumb parameter; otherwise
                    // they stay in links as plain text links.
                    if (thumb != null) {
                        Video video = new Video();
                        video.setType(Video.TYPE_PERFORM);
                        video.setUrl(link.getUrl());
                        video.setThumb(thumb);
                        video.setDescription(link.getTitle());
                        addVideo(video);
                        boundLinks.add(link);
                    }
                }

                // DailyMotion
                if (link.getUrl().contains("dailymotion.com")) {
                    Uri uri = Uri.parse(link.getUrl());
                    String videoId = uri.getLastPathSegment();

                    if (videoId != null) {
                        if (videoId.contains("_")) {
                            // The last path segment is cut at the first underscore, e.g.
                            // "abc123_some-title" becomes "abc123", and the result is appended to
                            // a fixed thumbnail URL prefix.
                            videoId = videoId.split("_")[0];
                        }
                    }

                    Video video = new Video();
                    video.setType(Video.TYPE_DAILY);
                    video.setUrl(link.getUrl());

                    String thumb = "http://www.dailymotion.com/thumbnail/320x240/video/";
                    thumb += videoId;
                    video.setThumb(thumb);

                    video.setDescription(link.getTitle());
                    addVideo(video);
                    boundLinks.add(link);
                }

                // AdPlayVideo
                if (link.getUrl().contains("adplayvideo") && link.getUrl().contains("video=")) {
                    Uri uri = Uri.parse(link.getUrl());
                    String videoUrl = uri.getQueryParameter("video");
                    String thumb = uri.getQueryParameter("thumb");

                    // Both the video and thumb query parameters are required, and only the thumb
                    // value is URL-decoded; the video keeps the full link URL.
                    if (videoUrl != null && thumb != null) {
                        try {
                            Video video = new Video();
                            video.setType(Video.TYPE_ADPLAY);
                            video.setUrl(link.getUrl());
                            video.setThumb(URLDecoder.decode(thumb, "UTF-8"));
                            video.setDescription(link.getTitle());
                            addVideo(video);
                            boundLinks.add(link);
                        } catch (UnsupportedEncodingException e) {
                            Log.d("ArticleData", e.getMessage());
                        }
                    }
                }

            }

            // Rimuove i link multimediali dalla lista dei link testuali
            for (ArticleLink boundLink : boundLinks) {
                // Matched links are collected first and removed after the loop, because removing
                // from links while the for-each loop iterates it would throw
                // ConcurrentModificationException.
                links.remove(boundLink);
            }
        }

        return articleText;
    }

    public List<Audio> getAudio() {
        return audios;
    }

    public String getAuthor() {
        return author;
    }

    public int getColor() {
        return color;
    }

    public Date getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    @Override
    public Drawable getDrawable(String url) {
        // Each image URL becomes a Photo with thumb1 and thumb2 both set to it.
        if (this.photos != null) {
            Photo photo = new Photo();
            photo.setThumb1(url);
            photo.setThumb2(url);
            this.photos.add(photo);
        }

        // Returns an invisible, zero-size drawable so images are collected as photos but take no
        // space in the rendered text.
        Drawable drawable = new ColorDrawable();
        drawable.setBounds(0, 0, 0, 0);
        drawable.setVisible(false, false);

        return drawable;
    }

    public int getFlagDrawableResource() {
        int res = 0;
        // Values act as bit sums of photo (1), audio (2) and video (4), as the resource names
        // show; for example "5" = 1 + 4 gives flag_foto_video. "0" or any other value leaves res
        // at 0, meaning no resource.
        if (!getFlagMedia().isEmpty()) {
            if (getFlagMedia().equals("1")) {
                res = R.drawable.flag_foto;
            }
            if (getFlagMedia().equals("2")) {
                res = R.drawable.flag_audio;
            }
            if (getFlagMedia().equals("3")) {
                res = R.drawable.flag_foto_audio;
            }
            if (getFlagMedia().equals("4")) {
                res = R.drawable.flag_video;
            }
            if (getFlagMedia().equals("5")) {
                res = R.drawable.flag_foto_video;
            }
            if (getFlagMedia().equals("6")) {
                res = R.drawable.flag_audio_video;
            }
            if (getFlagMedia().equals("7")) {
                res = R.drawable.flag_foto_audio_video;
            }
        }

        return res;
    }

    public String getFlagMedia() {
        // Null and empty both read as "0", and the same default applies to getFlagNotifiche and
        // getFlagTipo.
        if (flagMedia == null || flagMedia.equals("")) {
            return "0";
        }
        return flagMedia;
    }

    public String getFlagNotifiche() {
        if (flagNotifiche == null || flagNotifiche.equals("")) {
            return "0";
        }
        return flagNotifiche;
    }

    public String getFlagTipo() {
        if (flagTipo == null || flagTipo.equals("")) {
            return "0";
        }
        return flagTipo;
    }

    public String getHour() {
        return hour;
    }

    public String getId() {
        return id;
    }

    public List<ArticleLink> getLinks() {
        return links;
    }

    public List<Partita> getPartite() {
        return partite;
    }

    public List<Photo> getPhoto() {
        return photos;
    }

    public int getPosition() {
        return position;
    }

    public List<ArticleRelated> getRelated() {
        return related;
    }

    public String getSection() {
        return section;
    }

    public String getSource() {
        return source;
    }

    public List<ArticleSource> getSources() {
        return sources;
    }

    public String getTMWDate(String format) {
        if (date == null) {
            return "";
        }
        // A new formatter is built on every call from the caller's pattern; a missing date gives
        // an empty string instead of throwing.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    public String getThumb1() {
        return thumb1;
    }

    public Bitmap getThumb1Bitmap() {
        return thumb1Bitmap;
    }

    public String getThumb2() {
        return thumb2;
    }

    public String getThumb3() {
        return thumb3;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlCanale(String id) {
        // Replaces every "[CANALE]" placeholder with the given id, so setUrlCanale must have been
        // called first.
        return urlCanale.replace("[CANALE]", id);
    }

    public List<Video> getVideo() {
        return videos;
    }

    public boolean isTMWRadio() {
        return tmwRadio;
    }

    /**
     * Sostituisce i quote span con TCCCustomQuoteSpan, colorando la striscia in base al social network linkato.
     */
    public void replaceQuoteSpans(Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(articleText);
        int defaultStripeColor = ContextCompat.getColor(context, R.color.tmw_background);
        int backgroundColor = 0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes are scaled by the horizontal dpi over the 160 dpi baseline: at 320 xdpi the stripe
        // is round(2 * 3) = 6 px and the margin is round(2 * 8) = 16 px.
        int stripeWidth = Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 3);
        int margin = Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 8f);

        // Per ogni quote span trovato nel testo dell'articolo
        for (QuoteSpan span : ssb.getSpans(0, ssb.length(), QuoteSpan.class)) {
            int stripeColor = defaultStripeColor;
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);

            // Cerca un url e cambia il colore della streppa per adeguarla al social network
            for (URLSpan uspan : ssb.getSpans(start, end, URLSpan.class)) {
                if (uspan.getURL().contains("twitter")) {
                    stripeColor = Color.argb(0xff, 0x40, 0x99, 0xff);
                }
                if (uspan.getURL().contains("instagram")) {
                    stripeColor = Color.argb(0xff, 0x3f, 0x72, 0x9b);
                }
                if (uspan.getURL().contains("facebook")) {
                    stripeColor = Color.argb(0xff, 0x3b, 0x59, 0x98);
                }
            }

            // Cancella il vecchio span del virgolettato
            ssb.removeSpan(span);

            // Se non trovato un url lascia il colore di default
            TCCCustomQuoteSpan newSpan = new TCCCustomQuoteSpan(backgroundColor, stripeColor, stripeWidth, margin);
            ssb.setSpan(newSpan, start, end, flags);
        }

        // The restyled builder replaces the cache, so later getArticleCR calls return it.
        articleText = ssb;
    }

    public void setArticle(String article) {
        articleHtml = article;
        articleText = null;
    }

    public void setAuthor(String author) {
        // Like most setters here, trims its argument, so a null argument throws
        // NullPointerException.
        this.author = author.trim();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDate(String date) {

        date = date.trim();
        // Right-pads the string with zeros until it ends in "00": an offset ending "+01" becomes
        // "+0100". Any string is extended, so an empty one becomes "00".
        while (!date.endsWith("00")) {
            date = date + "0";
        }

        try {
            this.date = isoDateFormat.parse(date);
            this.hour = hourFormat.format(this.date);

            Calendar currentDate = Calendar.getInstance();
            Calendar publishDate = Calendar.getInstance();
            publishDate.setTime(this.date);
            int currentYear = currentDate.get(Calendar.YEAR);
            int publishYear = publishDate.get(Calendar.YEAR);

            SimpleDateFormat dateFormatter = this.dayMonthFormat;
            // The year is shown only for articles from a year other than the current one, judged
            // when setDate runs.
            if (currentYear != publishYear) {
                dateFormatter = this.dayMonthYearFormat;
            }

            this.day = dateFormatter.format(this.date);
        } catch (ParseException e) {
            // A date that cannot be parsed is rethrown unchecked, and hour and day keep their
            // previous values.
            throw new RuntimeException(e);
        }
    }

    public void setFlagHtml(String flagHtml) {
        this.flagHtml = flagHtml.trim();
    }

    public void setFlagMedia(String flagMedia) {
        this.flagMedia = flagMedia.trim();
    }

    public void setFlagNotifiche(String flagNotifiche) {
        this.flagNotifiche = flagNotifiche.trim();
    }

    public void setFlagTipo(String flagTipo) {
        this.flagTipo = flagTipo.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSection(String section) {
        this.section = section.trim();
    }

    public void setSource(String source) {
        this.source = source.trim();
    }

    public void setThumb1(String thumb1) {
        this.thumb1 = thumb1;
    }

    public void setThumb1Bitmap(Bitmap thumb1Bitmap) {
        this.thumb1Bitmap = thumb1Bitmap;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public void setThumb3(String thumb3) {
        this.thumb3 = thumb3;
    }

    public void setTitle(String title) {
        this.title = title.trim();

        // Matches either spelling in any letter case, e.g. "Tmw Radio live" sets tmwRadio to true.
        this.tmwRadio = this.title.toUpperCase(Locale.getDefault()).contains("TMW RADIO") ||
                this.title.toUpperCase(Locale.getDefault()).contains("TMWRADIO");
    }

    public void setUrl(String url) {
        this.url = url.trim();
    }

    public void setUrlCanale(String url) {
        this.urlCanale = url.trim();
    }

    public String checkLinkPartite(String url) {
        String result = null;
        String[] portions = url.split("/");
        if (portions.length > 3) {
            String type = portions[3];
            if (type.equals("partite") && portions.length > 9) {
                result = portions[9];
            }
        }

        return result;
    }
}
