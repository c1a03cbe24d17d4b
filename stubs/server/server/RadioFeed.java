// Stand-in for the content servers: the radio, from data/radio.txt and data/radio_podcasts.txt.
// Radio host (media=false): ?type=<radio type>&g=<ISO weekday 1..7>, that day's programme with the live
// playlist; /stream.mp3 and /podcast/<id>.mp3 answer the placeholder data/static/radio.mp3.
// Media host (media=true): a programme's podcasts, ?type=media...&tipo=2&archivio=..&ida=<idalbum>&start=N,
// 20 from N, newest first. A handler of the media host's other lists passes requests with ida here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RadioFeed implements HttpHandler {

    static final int PAGE = 20;

    final boolean media;

    RadioFeed(boolean media) {
        this.media = media;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Reply.query(ex);
        if (media)
            podcasts(ex, q);
        else if (path.equals("/stream.mp3") || podcast(path))
            Reply.send(ex, 200, "audio/mpeg", Files.readAllBytes(Reply.data("static/radio.mp3")));
        else if (path.equals("/"))
            programme(ex, q.getOrDefault("type", ""), Reply.number(q.get("g"), 0));
        else
            Reply.send(ex, 404, "text/plain", ("no " + path).getBytes());
    }

    static void programme(HttpExchange ex, String type, int day) throws IOException {
        if (day < 1 || day > 7) {
            Reply.send(ex, 400, "text/plain", "g=1..7 expected".getBytes());
            return;
        }
        Map<String, Integer> podcasts = new HashMap<>();
        for (String[] p : Reply.rows("radio_podcasts.txt"))
            podcasts.merge(p[1], 1, Integer::sum);
        StringBuilder b = new StringBuilder("<tmw><palinsesto>"), playlist = new StringBuilder("<playlist>");
        for (String[] r : Reply.rows("radio.txt")) {
            if (!r[1].equals(type))
                continue;
            if (r[0].equals("T")) {
                Reply.tag(Reply.tag(playlist.append("<track>"), "url", r[2]), "type", r[3]).append("</track>");
            } else if (r[2].contains(String.valueOf(day))) {
                b.append("<programma>");
                Reply.tag(b, "idalbum", r[5]);
                Reply.tag(b, "nome", r[8]);
                Reply.tag(b, "descrizione_breve", r[9]);
                Reply.tag(b, "descrizione", r[10]);
                Reply.tag(b, "ora_inizio", r[3] + ":00");
                Reply.tag(b, "ora_fine", r[4] + ":00");
                Reply.tag(b, "flag_replica", r[6]);
                Reply.tag(b, "podcast", podcasts.getOrDefault(r[5], 0));
                Reply.tag(b, "thumb1", Reply.image(r[7])).append("</programma>");
            }
        }
        Reply.xml(ex, b.append("</palinsesto>").append(playlist).append("</playlist></tmw>"));
    }

    static void podcasts(HttpExchange ex, Map<String, String> q) throws IOException {
        String ida = q.getOrDefault("ida", "");
        if (!"2".equals(q.get("tipo")) || ida.isEmpty()) {
            Reply.send(ex, 400, "text/plain", "tipo=2 and ida expected".getBytes());
            return;
        }
        String album = "", image = "";
        for (String[] r : Reply.rows("radio.txt"))
            if (r[0].equals("P") && r[5].equals(ida)) {
                album = r[8];
                image = r[7];
            }
        List<String[]> rows = new ArrayList<>();
        for (String[] p : Reply.rows("radio_podcasts.txt"))
            if (p[1].equals(ida))
                rows.add(p);
        rows.sort(Comparator.comparing((String[] p) -> p[2]).reversed());
        int start = Math.max(0, Reply.number(q.get("start"), 0));
        StringBuilder b = new StringBuilder("<tmw><media>");
        for (String[] p : rows.subList(Math.min(start, rows.size()), Math.min(start + PAGE, rows.size()))) {
            b.append("<audio>");
            Reply.tag(b, "id", p[0]);
            Reply.tag(b, "album", album);
            Reply.tag(b, "description", p[4]);
            Reply.tag(b, "url", "https://tmw.radio.v1.tccapis.com/podcast/" + p[0] + ".mp3");
            Reply.tag(b, "date", p[2]);
            Reply.tag(b, "durata", p[3]);
            Reply.tag(b.append("<thumbs>"), "thumb1", Reply.image(image)).append("</thumbs></audio>");
        }
        Reply.xml(ex, b.append("</media></tmw>"));
    }

    /** Whether the path is /podcast/<id>.mp3 of a podcast in the data. */
    static boolean podcast(String path) throws IOException {
        for (String[] p : Reply.rows("radio_podcasts.txt"))
            if (path.equals("/podcast/" + p[0] + ".mp3"))
                return true;
        return false;
    }
}
