// Stand-in for the content servers: the photo feed, from data/albums.txt and data/photos.txt, in the
// request's charset (ISO-8859-1 as asked). Albums: ?type=album&step=N[&taga=tag]&start=N, newest first.
// Photos: ?type=photo&step=N&ida=ALBUM[&taga=tag], the album's photos in data order.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class PhotosFeed implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        String type = q.getOrDefault("type", ""), tag = q.getOrDefault("taga", ""), ida = q.get("ida");
        int start = Math.max(0, Reply.number(q.get("start"), 0)), step = Math.max(1, Reply.number(q.get("step"), 20));
        List<String[]> albums = new ArrayList<>(), photos = Reply.rows("photos.txt");
        for (String[] a : Reply.rows("albums.txt"))
            if ((tag.isEmpty() || Arrays.asList(a[3].split(",")).contains(tag)) && (ida == null || a[0].equals(ida)))
                albums.add(a);
        albums.sort((a, b) -> b[1].compareTo(a[1]));
        StringBuilder b = new StringBuilder("<tmw>");
        if (type.equals("album")) {
            b.append("<albums>");
            for (String[] a : albums.subList(Math.min(start, albums.size()), Math.min(start + step, albums.size()))) {
                List<String[]> own = of(photos, a[0]);
                Reply.tag(Reply.tag(Reply.tag(b.append("<album>"), "id", a[0]), "title", a[2]), "total", own.size());
                Reply.tag(Reply.tag(b, "date", a[1]), "update", a[1]).append("<thumbs>");
                Reply.tag(b, "thumb1", own.isEmpty() ? "" : Reply.image(own.get(0)[2])).append("</thumbs></album>");
            }
            b.append("</albums>");
        } else if (type.equals("photo") && ida != null) {
            b.append("<photos>");
            List<String[]> own = albums.isEmpty() ? List.of() : of(photos, ida);
            for (String[] p : own.subList(Math.min(start, own.size()), Math.min(start + step, own.size()))) {
                Reply.tag(Reply.tag(Reply.tag(b.append("<photo>"), "id", p[0]), "album", p[1]), "description", p[3]).append("<thumbs>");
                for (int i = 1; i <= 3; i++)
                    Reply.tag(b, "thumb" + i, Reply.image(p[2]));
                b.append("</thumbs></photo>");
            }
            b.append("</photos>");
        } else {
            Reply.send(ex, 400, "text/plain", "type=album or type=photo&ida=.. expected".getBytes());
            return;
        }
        Charset charset = Charset.forName(q.getOrDefault("charset", "utf-8"));
        Reply.send(ex, 200, "text/xml; charset=" + charset.name(),
                ("<?xml version=\"1.0\" encoding=\"" + charset.name() + "\"?>\n" + b.append("</tmw>")).getBytes(charset));
    }

    static List<String[]> of(List<String[]> photos, String album) {
        List<String[]> own = new ArrayList<>();
        for (String[] p : photos)
            if (p[1].equals(album))
                own.add(p);
        return own;
    }
}
