// Stand-in for the content servers: the live feeds, from data/live.txt.
// List: ?type=lista&output=xml&attivo=1&start=N&step=M[&d=1][&ids=team ids][&idt=tournament ids] (comma lists),
// in data order. One match: ?type=live&output=xml&id=ID[&dc=yyyy-MM-dd HH:mm:ss] with commentary, events and
// line-ups; with dc only the commentary later than dc. An unknown id is answered 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class LiveFeed implements HttpHandler {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx"),
            STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        List<String[]> rows = Reply.rows("live.txt");
        String type = q.getOrDefault("type", "");
        StringBuilder b = new StringBuilder("<tmw>");
        if (type.equals("lista")) {
            List<String> ids = list(q.get("ids")), idt = list(q.get("idt"));
            List<String[]> found = new ArrayList<>();
            for (String[] m : rows)
                if (m[0].equals("M") && (!"1".equals(q.get("attivo")) || m[2].equals("1"))
                        && (ids.isEmpty() || ids.contains(m[15]) || ids.contains(m[18]))
                        && (idt.isEmpty() || idt.contains(m[3])))
                    found.add(m);
            int start = Math.max(0, Reply.number(q.get("start"), 0)), step = Math.max(0, Reply.number(q.get("step"), 20));
            b.append("<multilive>");
            for (String[] m : found.subList(Math.min(start, found.size()), Math.min(start + step, found.size())))
                match(b.append("<live>"), m, null).append("</live>");
            b.append("</multilive>");
        } else if (type.equals("live")) {
            String[] m = null;
            for (String[] r : rows)
                if (r[0].equals("M") && r[1].equals(q.get("id")))
                    m = r;
            if (m == null) {
                Reply.send(ex, 404, "text/plain", "no live match".getBytes());
                return;
            }
            List<String[]> players = of(rows, "P", m[1]);
            match(b.append("<live>"), m, players);
            b.append("<eventi>");
            for (String[] e : of(rows, "E", m[1])) {
                b.append("<evento>");
                Reply.tag(Reply.tag(Reply.tag(b, "data", e[2]), "chiave", e[3]), "descrizione", e[4]).append("</evento>");
            }
            b.append("</eventi><cronaca>");
            String dc = q.getOrDefault("dc", ""), last = "";
            for (String[] c : of(rows, "C", m[1])) {
                if (c[2].compareTo(dc) > 0) {
                    b.append("<commento>");
                    Reply.tag(Reply.tag(Reply.tag(b, "ora", c[2]), "minuto", c[3]), "recupero", c[4]);
                    Reply.tag(Reply.tag(b, "tipo", c[5]), "testo", c[6]).append("</commento>");
                }
                if (c[2].compareTo(last) > 0)
                    last = c[2];
            }
            b.append("</cronaca><info>");
            Reply.tag(Reply.tag(b, "modulo1", m[21]), "modulo2", m[22]).append("</info><formazioni>");
            for (int i = 1; i <= 2; i++) {
                b.append("<squadra").append(i).append('>');
                for (String[] p : players)
                    if (p[2].equals(String.valueOf(i))) {
                        b.append("<giocatore>");
                        Reply.tag(Reply.tag(Reply.tag(b, "idsoggetto", p[3]), "soggetto", p[4]), "posizione", p[5]);
                        Reply.tag(Reply.tag(Reply.tag(b, "ruolo", p[6]), "maglia", p[7]), "thumb2", Reply.image(i == 1 ? "red" : "blue"));
                        b.append("</giocatore>");
                    }
                b.append("</squadra").append(i).append('>');
            }
            // The players to tag in the line-ups, one entry per goal, card or change.
            b.append("</formazioni><giocatori>");
            String[][] kinds = { { "marcatori", "g" }, { "autogol", "o" }, { "ammoniti", "a" }, { "espulsi", "e" } };
            for (String[] k : kinds) {
                b.append('<').append(k[0]).append('>');
                for (String[] p : players)
                    for (String t : p[8].split(" "))
                        if (t.startsWith(k[1]))
                            Reply.tag(b, "idsoggetto", p[3]);
                b.append("</").append(k[0]).append('>');
            }
            b.append("<cambi>");
            for (String[] p : players)
                for (String t : p[8].split(" "))
                    if (t.startsWith("c"))
                        Reply.tag(b, "cambio", p[3] + "," + t.substring(1));
            b.append("</cambi></giocatori><aggiornamenti>");
            Reply.tag(b, "partita", OffsetDateTime.parse(m[6], DATE).format(STAMP));
            Reply.tag(Reply.tag(Reply.tag(b, "cronaca", last), "formazioni", m[23]), "correzione", m[24]);
            b.append("</aggiornamenti></live>");
        } else {
            Reply.send(ex, 400, "text/plain", "type=lista or type=live expected".getBytes());
            return;
        }
        Reply.xml(ex, b.append("</tmw>"));
    }

    static List<String> list(String csv) {
        return csv == null || csv.isBlank() ? List.of() : Arrays.asList(csv.split(","));
    }

    static List<String[]> of(List<String[]> rows, String kind, String id) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : rows)
            if (r[0].equals(kind) && r[1].equals(id))
                out.add(r);
        return out;
    }

    /** The fields the list and the one match share; with the players, each team's scorer lines. */
    static StringBuilder match(StringBuilder b, String[] m, List<String[]> players) {
        Reply.tag(b, "id", m[1]);
        Reply.tag(b, "idtorneo", m[3]);
        Reply.tag(b, "torneo", m[4]);
        Reply.tag(b, "data_partita", m[5]);
        Reply.tag(b, "data_ultima_modifica", m[6]);
        Reply.tag(b, "diretta", m[7]);
        Reply.tag(b, "titolo", m[10]);
        Reply.tag(b, "idstato", m[8]);
        Reply.tag(b, "stato", m[9]);
        Reply.tag(b, "url", "https://www.tmw.example/live/" + Reply.slug(m[16] + " " + m[19]) + "-" + m[1]);
        for (int i = 1; i <= 2; i++) {
            String image = Reply.image(i == 1 ? "red" : "blue");
            b.append("<squadra").append(i).append('>');
            Reply.tag(Reply.tag(b, "squadra", m[13 + 3 * i]), "reti", m[14 + 3 * i]);
            Reply.tag(Reply.tag(Reply.tag(b, "scudetto1", image), "scudetto2", image), "maglia_grande", image);
            if (players != null) {
                // A goal counts for the player's team, an own goal for the other one.
                b.append("<marcatori>");
                for (String[] p : players)
                    for (String t : p[8].split(" "))
                        if (t.startsWith("g") && p[2].equals(String.valueOf(i)) || t.startsWith("o") && !p[2].equals(String.valueOf(i)))
                            Reply.tag(b, "marcatore", p[4] + " " + t.substring(1) + "'" + (t.startsWith("o") ? " (aut.)" : ""));
                b.append("</marcatori>");
            }
            b.append("</squadra").append(i).append('>');
        }
        b.append("<tempo_attuale>");
        Reply.tag(Reply.tag(b, "tempo", m[11]), "evento_chiave", m[12]);
        if (!m[13].isEmpty())
            Reply.tag(b, "minuto2", m[13]);
        return Reply.tag(b, "recupero", m[14]).append("</tempo_attuale>");
    }
}
