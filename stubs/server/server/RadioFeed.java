// Stand-in for the content servers: the radio, from data/radio.txt. ?type=<radio type>&g=<ISO weekday 1..7>:
// that day's programme, each with its count of podcasts (the audio of album idalbum in data/media.txt, which
// MediaFeed lists), and the type's live playlist; /stream.mp3 answers the placeholder data/static/media/clip.mp3.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

class RadioFeed implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Reply.query(ex);
        int day = Reply.number(q.get("g"), 0);
        if (path.equals("/stream.mp3"))
            Reply.send(ex, 200, "audio/mpeg", Files.readAllBytes(Reply.data("static/media/clip.mp3")));
        else if (!path.equals("/"))
            Reply.send(ex, 404, "text/plain", ("no " + path).getBytes());
        else if (day < 1 || day > 7)
            Reply.send(ex, 400, "text/plain", "g=1..7 expected".getBytes());
        else
            Reply.xml(ex, programme(q.getOrDefault("type", ""), String.valueOf(day)));
    }

    static StringBuilder programme(String type, String day) throws IOException {
        Map<String, Integer> podcasts = new HashMap<>();
        for (String[] m : Reply.rows("media.txt"))
            if (m[1].equals("2"))
                podcasts.merge(m[3], 1, Integer::sum);
        StringBuilder b = new StringBuilder("<tmw><palinsesto>"), playlist = new StringBuilder("<playlist>");
        for (String[] r : Reply.rows("radio.txt")) {
            if (!r[1].equals(type))
                continue;
            if (r[0].equals("T")) {
                Reply.tag(Reply.tag(playlist.append("<track>"), "url", r[2]), "type", r[3]).append("</track>");
            } else if (r[2].contains(day)) {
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
        return b.append("</palinsesto>").append(playlist).append("</playlist></tmw>");
    }
}
