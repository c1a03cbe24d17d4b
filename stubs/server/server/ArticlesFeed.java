// Stand-in for the content servers: the article feeds, from data/articles.txt and data/sections.txt.
// List (single=false): ?charset=utf-8[&c=..][&s=idsection][&q=text]&start=N, 20 articles from N, newest first.
// One article (single=true): ?charset=utf-8[&c=..]&id=ID&idcount=.., with text, links, sources, media, related.
// A text paragraph starting with ">" is a quote (<blockquote>, flag_tipo 1); a link "m<idp>" is the page of
// match idp of data/partite.txt (TccdbFeed).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ArticlesFeed implements HttpHandler {

    static final int PAGE = 20;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    final boolean single;

    ArticlesFeed(boolean single) {
        this.single = single;
    }

    /** One data row: 0 id, 1 idsection, 2 date, 3 color, 4 author, 5 source, 6 media, 7 links, 8 title, 9.. text. */
    static class Row {
        final String[] f;
        final String section, image;

        Row(String[] f, String[] section) {
            this.f = f;
            this.section = section[5];
            this.image = section[6];
        }

        String id() {
            return "tmw-" + f[0];
        }

        String media() {
            return f[6].matches(".*[pv].*") ? "1" : "0";
        }

        String url(String part) {
            return "https://www.tmw.example/" + part + "/" + Reply.slug(f[8]) + "-" + f[0];
        }

        String text() {
            return String.join("\n", List.of(f).subList(9, f.length));
        }

        boolean quote() {
            return ("\n" + text()).contains("\n>");
        }

        String html() {
            StringBuilder b = new StringBuilder();
            for (String p : List.of(f).subList(9, f.length))
                b.append(p.startsWith(">") ? "<blockquote>" + p.substring(1) + "</blockquote>" : "<p>" + p + "</p>");
            return b.toString();
        }
    }

    /** The articles, newest first. */
    static List<Row> articles() throws IOException {
        Map<String, String[]> sections = new HashMap<>();
        for (String[] s : Reply.rows("sections.txt"))
            if (s[0].equals("S") && !s[1].isEmpty())
                sections.put(s[1], s);
        List<Row> rows = new ArrayList<>();
        for (String[] f : Reply.rows("articles.txt"))
            rows.add(new Row(f, sections.get(f[1])));
        rows.sort(Comparator.comparing((Row r) -> OffsetDateTime.parse(r.f[2], DATE).toInstant()).reversed());
        return rows;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        List<Row> all = articles(), found = new ArrayList<>();
        String s = q.getOrDefault("s", ""), text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        // An id is matched by its number, so "tmw-105" and any "<prefix>-105" give article 105.
        String id = q.getOrDefault("id", "");
        id = id.substring(id.lastIndexOf('-') + 1);
        for (Row r : all)
            if (single ? r.f[0].equals(id)
                    : (s.isEmpty() || r.f[1].equals(s))
                    && (r.f[8] + "\n" + r.text()).toLowerCase(Locale.ROOT).contains(text))
                found.add(r);
        int start = single ? 0 : Math.max(0, Reply.number(q.get("start"), 0));
        StringBuilder b = new StringBuilder("<tcc><articles>");
        for (Row r : found.subList(Math.min(start, found.size()), Math.min(start + PAGE, found.size())))
            article(b, r, all);
        Reply.xml(ex, b.append("</articles></tcc>"));
    }

    void article(StringBuilder b, Row r, List<Row> all) throws IOException {
        b.append("<article>");
        Reply.tag(b, "id", r.id());
        Reply.tag(b, "title", r.f[8]);
        Reply.tag(b, "date", r.f[2]);
        if (single)
            Reply.tag(b, "text", r.html());
        if (!r.f[3].isEmpty())
            Reply.tag(b, "color", r.f[3]);
        Reply.tag(b, "author", r.f[4]);
        Reply.tag(b, "source", r.f[5]);
        Reply.tag(b, "section", r.section);
        Reply.tag(b, "flag_media", r.media());
        Reply.tag(b, "flag_tipo", r.quote() ? "1" : "0");
        b.append("<flag_notifiche>0</flag_notifiche><flag_html>1</flag_html>");
        Reply.tag(b, "url", r.url(Reply.slug(r.section)));
        Reply.tag(b, "url_canale", r.url("[CANALE]"));
        for (int i = 1; i <= 3; i++)
            Reply.tag(b, "thumb" + i, Reply.image(r.image));
        if (single) {
            b.append("<links>");
            for (String l : r.f[7].split(",")) {
                String[] m = l.startsWith("m") ? TccdbFeed.match(l.substring(1)) : null;
                if (m != null)
                    b.append("<link url=\"").append(Reply.esc(TccdbFeed.url(m))).append("\">")
                            .append(Reply.esc(m[6] + " - " + m[7])).append("</link>");
                for (Row o : all)
                    if (o.f[0].equals(l))
                        b.append("<link url=\"").append(Reply.esc(o.url(Reply.slug(o.section)))).append("\">")
                                .append(Reply.esc(o.f[8])).append("</link>");
            }
            b.append("</links><sources>");
            if (r.f[6].contains("t")) {
                b.append("<source>");
                Reply.tag(b, "id", r.f[0]);
                Reply.tag(b, "type", "twitter");
                Reply.tag(b, "thumb", Reply.image(r.image));
                Reply.tag(b, "url", "https://www.tmw.example/social/" + r.f[0]);
                b.append("</source>");
            }
            b.append("</sources><media>");
            if (r.f[6].contains("v"))
                b.append("<video source=\"mp4\" id=\"").append(r.f[0]).append("\" url=\"https://static.tmw.example/media/")
                        .append(r.f[0]).append(".mp4\" thumb=\"").append(Reply.image(r.image)).append("\"/>");
            if (r.f[6].contains("p")) {
                b.append("<photo>");
                Reply.tag(b, "thumb1", Reply.image(r.image));
                Reply.tag(b, "thumb2", Reply.image(r.image));
                Reply.tag(b, "description", r.f[8]);
                b.append("</photo>");
            }
            // Related: the three newest other articles of the same section.
            b.append("</media><related>");
            int n = 0;
            for (Row o : all)
                if (o != r && o.f[1].equals(r.f[1]) && n++ < 3) {
                    b.append("<article>");
                    Reply.tag(b, "id", o.id());
                    Reply.tag(b, "date", o.f[2]);
                    Reply.tag(b, "title", o.f[8]);
                    Reply.tag(b, "section", o.section);
                    Reply.tag(b, "flag_media", o.media());
                    b.append("<flag_tipo>0</flag_tipo><flag_notifiche>0</flag_notifiche>");
                    Reply.tag(b, "thumb2", Reply.image(o.image));
                    Reply.tag(b, "url", o.url(Reply.slug(o.section)));
                    b.append("</article>");
                }
            b.append("</related>");
        }
        b.append("</article>");
    }
}
