// Stand-in for the content servers: the audio (tipo=2) and video (tipo=4) lists, from data/media.txt.
// ?type=media&tipo=T[&order=data_media desc][&archivio=A][&id_archivio=A,..][&tagm=tag][&ida=ALBUM]&start=N:
// 20 items from N, in data order or newest first; media files are served from data/static/media.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class MediaFeed implements HttpHandler {

    static final int PAGE = 20;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        String tipo = q.getOrDefault("tipo", ""), tag = q.getOrDefault("tagm", "");
        List<String[]> found = new ArrayList<>();
        for (String[] r : Reply.rows("media.txt"))
            if (r[1].equals(tipo) && r[2].equals(q.getOrDefault("archivio", r[2]))
                    && Arrays.asList(q.getOrDefault("id_archivio", r[2]).split(",")).contains(r[2])
                    && (tag.isEmpty() || Arrays.asList(r[7].split(",")).contains(tag)) && r[3].equals(q.getOrDefault("ida", r[3])))
                found.add(r);
        if ("data_media desc".equals(q.get("order")))
            found.sort((a, b) -> b[5].compareTo(a[5]));
        String element = tipo.equals("2") ? "audio" : "video";
        int start = Math.max(0, Reply.number(q.get("start"), 0));
        StringBuilder b = new StringBuilder("<tmw><media>");
        for (String[] r : found.subList(Math.min(start, found.size()), Math.min(start + PAGE, found.size()))) {
            b.append('<').append(element).append('>');
            Reply.tag(Reply.tag(Reply.tag(b, "id", r[0]), "album", r[4]), "description", r[10]);
            Reply.tag(Reply.tag(b, "url", "https://static.tmw.example/media/" + r[8]), "date", r[5]);
            if (element.equals("audio"))
                Reply.tag(b, "durata", r[6]);
            Reply.tag(b.append("<thumbs>"), "thumb1", Reply.image(r[9])).append("</thumbs></").append(element).append('>');
        }
        Reply.xml(ex, b.append("</media></tmw>"));
    }
}
