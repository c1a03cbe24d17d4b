// Stand-in for the content servers: the football database feed (?a=...), from data/partite.txt.
// a=partite&idp=ID[&extra=formazioni-det,...]: that match, with its line-ups when extra asks for them.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class TccdbFeed implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        switch (q.getOrDefault("a", "")) {
            case "partite":
                partite(ex, q);
                break;
            default:
                Reply.send(ex, 400, "text/plain", ("unknown a=" + q.get("a")).getBytes());
        }
    }

    /** The page of a match (a "P" row) on the site: /partite/tournament/season/round/team1/team2/idp. */
    static String url(String[] p) {
        return "https://www.tmw.example/partite/" + Reply.slug(p[3]) + "/" + p[4] + "/" + p[5] + "/"
                + Reply.slug(p[6]) + "/" + Reply.slug(p[7]) + "/" + p[1];
    }

    static String[] match(String idp) throws IOException {
        for (String[] p : Reply.rows("partite.txt"))
            if (p[0].equals("P") && p[1].equals(idp))
                return p;
        return null;
    }

    void partite(HttpExchange ex, Map<String, String> q) throws IOException {
        String idp = q.getOrDefault("idp", "");
        boolean lineUps = q.getOrDefault("extra", "").contains("formazioni");
        List<String[]> rows = Reply.rows("partite.txt");
        StringBuilder b = new StringBuilder("<tmw><partite>");
        for (String[] p : rows)
            if (p[0].equals("P") && p[1].equals(idp)) {
                b.append("<partita>");
                Reply.tag(b, "data", p[2]);
                Reply.tag(b, "squadra1", p[6]);
                Reply.tag(b, "squadra2", p[7]);
                Reply.tag(b, "reti1", p[8]);
                Reply.tag(b, "reti2", p[9]);
                Reply.tag(b, "retireg1", p[8]);
                Reply.tag(b, "retireg2", p[9]);
                Reply.tag(b, "thumb1", Reply.image(p[15]));
                Reply.tag(b, "thumb2", Reply.image(p[16]));
                Reply.tag(b, "torneo", p[3]);
                Reply.tag(b, "stato", p[10]);
                b.append("<info>");
                Reply.tag(b, "definitivo1", p[13]);
                Reply.tag(b, "modulo1", p[11]);
                Reply.tag(b, "definitivo2", p[14]);
                Reply.tag(b, "modulo2", p[12]);
                b.append("</info>");
                if (lineUps) {
                    b.append("<formazioni>");
                    for (String side : new String[] {"1", "2"}) {
                        b.append("<squadra").append(side).append('>');
                        for (String[] l : rows)
                            if (l[0].equals("L") && l[1].equals(idp) && l[2].equals(side)) {
                                b.append("<giocatore>");
                                Reply.tag(b, "idsoggetto", idp + side + l[3]);
                                Reply.tag(b, "soggetto", l[6]);
                                Reply.tag(b, "posizione", l[3]);
                                Reply.tag(b, "ruolo", l[4]);
                                Reply.tag(b, "maglia", l[5]);
                                Reply.tag(b, "thumb2", Reply.image(p[14 + Integer.parseInt(side)]));
                                b.append("</giocatore>");
                            }
                        b.append("</squadra").append(side).append('>');
                    }
                    b.append("</formazioni>");
                }
                b.append("</partita>");
            }
        Reply.xml(ex, b.append("</partite></tmw>"));
    }
}
