// Stand-in for the content servers: the tournament database (tmw.tccdb.v1.tccapis.com), from data/tccdb.txt.
// ?a=tornei[&idt=..][&naz=..][&idc=..][&ids=..][&extra=gruppi]&start=N: tournaments, newest season first, 20 from N.
// ?a=partite[&naz][&idc][&idt][&ids][&p=1 next|2 previous][&idp=..][&extra=formazioni-det]&start=N: matches by
//   day (previous: newest day first) and tournament, 20 from N; formazioni-det adds modules and line-ups.
// ?a=calendario&idg=..[&g=matchday][&d=1 documents]: a group's matchdays.
// ?a=classifica&idg=..: standings from the ended matches; &t=classifica_marcatori&idt=..: a tournament's top scorers.
// Filters take lists split on "," or "|"; a blank filter is no filter. Kick-offs are days from today, so
// results, live matches and next matches follow the clock. An unknown group or tournament is answered 404.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TccdbFeed implements HttpHandler {

    static final int PAGE = 20;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An article's link to match idp: its page on the site (.../partite/5 parts/idp) and its teams; null if unknown. */
    static String[] link(String idp) throws IOException {
        Db db = new Db(Map.of(), LocalDateTime.now());
        for (Db.Match m : db.matches)
            if (m.f[1].equals(idp)) {
                String team1 = db.squadre.get(m.team(0))[2], team2 = db.squadre.get(m.team(1))[2];
                return new String[] {"https://www.tmw.example/partite/" + Reply.slug(m.torneo[4]) + "/" + Reply.slug(m.torneo[5])
                        + "/" + m.day + "/" + Reply.slug(team1) + "/" + Reply.slug(team2) + "/" + idp, team1 + " - " + team2};
            }
        return null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String xml = new Db(Reply.query(ex), LocalDateTime.now()).answer();
        if (xml == null)
            Reply.send(ex, 404, "text/plain", "not found".getBytes());
        else
            Reply.xml(ex, xml);
    }

    static List<String> list(String s) {
        List<String> out = new ArrayList<>();
        for (String v : s.split("[,|]"))
            if (!v.isBlank())
                out.add(v.trim());
        return out;
    }

    /** The data set and one request's answer. */
    static class Db {
        final Map<String, String> q;
        final LocalDateTime now;
        final Map<String, String[]> tornei = new LinkedHashMap<>(), gruppi = new LinkedHashMap<>(),
                gironi = new LinkedHashMap<>(), squadre = new HashMap<>(), penalties = new HashMap<>();
        final List<Match> matches = new ArrayList<>();
        final StringBuilder b = new StringBuilder("<tmw>");

        Db(Map<String, String> q, LocalDateTime now) throws IOException {
            this.q = q;
            this.now = now;
            List<String[]> rows = new ArrayList<>();
            for (String[] r : Reply.rows("tccdb.txt"))
                switch (r[0]) {
                    case "T": tornei.put(r[1], r); break;
                    case "G": gruppi.put(r[2], r); break;
                    case "R": gironi.put(r[2], r); break;
                    case "S": squadre.put(r[1], r); break;
                    case "K": penalties.put(r[1] + "-" + r[2], r); break;
                    default: rows.add(r);
                }
            for (String[] r : rows)
                matches.add(new Match(r));
        }

        /** One match row: 1 id, 2 idgirone, 3 matchday, 4 days from today, 5 time, 6-7 teams, 8 scorers, 9 note, 10 tv, 11 idlive, 12 articles. */
        class Match {
            final String[] f, girone, torneo;
            final LocalDateTime kickoff;
            final int stato, day;
            final int[] reti = new int[2];

            Match(String[] f) {
                this.f = f;
                girone = gironi.get(f[2]);
                torneo = tornei.get(gruppi.get(girone[1])[1]);
                day = Integer.parseInt(f[3]);
                kickoff = now.toLocalDate().plusDays(Integer.parseInt(f[4])).atTime(LocalTime.parse(f[5]));
                stato = now.isBefore(kickoff) ? 0 : now.isBefore(kickoff.plusHours(2)) ? 1 : 2;
                for (String s : list(f[8]))
                    reti[teamOf(s).equals(f[6]) ? 0 : 1]++;
            }

            String team(int i) {
                return f[6 + i];
            }

            String score(int i) {
                return stato == 0 ? "" : String.valueOf(reti[i]);
            }
        }

        /** The team of a player id (the id without its last two digits, the shirt). */
        static String teamOf(String player) {
            return player.substring(0, player.length() - 2);
        }

        /** A team's players as shirt, name, role, in line-up order. */
        String[][] roster(String team) {
            return Arrays.stream(squadre.get(team)[4].split(",")).map(p -> p.split(":")).toArray(String[][]::new);
        }

        boolean in(String param, String value) {
            String v = q.getOrDefault(param, "");
            return v.isBlank() || list(v).contains(value);
        }

        <T> List<T> page(List<T> all) {
            int start = Math.min(all.size(), Math.max(0, Reply.number(q.get("start"), 0)));
            return all.subList(start, Math.min(start + PAGE, all.size()));
        }

        void tag(String name, Object value) {
            Reply.tag(b, name, value);
        }

        String answer() throws IOException {
            switch (q.getOrDefault("a", "")) {
                case "tornei":
                    tornei();
                    break;
                case "partite":
                    partite();
                    break;
                case "calendario":
                    if (!calendario())
                        return null;
                    break;
                case "classifica":
                    if (!("classifica_marcatori".equals(q.get("t")) ? marcatori() : classifica()))
                        return null;
                    break;
                default:
                    return null;
            }
            return b.append("</tmw>").toString();
        }

        void tornei() {
            List<String[]> found = new ArrayList<>();
            for (String[] t : tornei.values())
                if (in("idt", t[1]) && in("naz", t[3]) && in("idc", t[2])
                        && matches.stream().anyMatch(m -> m.torneo == t && (in("ids", m.team(0)) || in("ids", m.team(1)))))
                    found.add(t);
            found.sort(Comparator.comparing((String[] t) -> t[5]).reversed());
            b.append("<tornei>");
            for (String[] t : page(found)) {
                b.append("<torneo>");
                tag("idtorneo", t[1]);
                tag("idcompetizione", t[2]);
                tag("nome", t[4]);
                tag("stagione", t[5]);
                tag("colore", t[6]);
                tag("thumb", Reply.image(t[8]));
                tag("archivio", t[7]);
                // Groups are counted only where there is more than one girone to group.
                long groups = gruppi.values().stream().filter(g -> g[1].equals(t[1])).count();
                long rounds = gironi.values().stream().filter(r -> gruppi.get(r[1])[1].equals(t[1])).count();
                tag("ngruppi", rounds > 1 ? groups : 0);
                if (q.getOrDefault("extra", "").contains("gruppi")) {
                    b.append("<gruppi>");
                    for (String[] g : gruppi.values())
                        if (g[1].equals(t[1])) {
                            b.append("<gruppo>");
                            tag("idgruppo", g[2]);
                            tag("nome", g[3]);
                            tag("flag_qualificazione", g[4]);
                            b.append("<gironi>");
                            for (String[] r : gironi.values())
                                if (r[1].equals(g[2]))
                                    girone(r);
                            b.append("</gironi></gruppo>");
                        }
                    b.append("</gruppi>");
                }
                b.append("</torneo>");
            }
            b.append("</tornei>");
        }

        void girone(String[] r) {
            int total = 0, current = 1;
            List<String> teams = new ArrayList<>();
            for (Match m : matches)
                if (m.girone == r) {
                    total = Math.max(total, m.day);
                    if (m.stato != 0)
                        current = Math.max(current, m.day);
                    for (int i = 0; i < 2; i++)
                        if (!teams.contains(m.team(i)))
                            teams.add(m.team(i));
                }
            b.append("<girone>");
            tag("idgirone", r[2]);
            tag("nome", r[3]);
            tag("codice", r[4]);
            tag("fase", r[5]);
            tag("squadre", teams.size());
            tag("giornate", total);
            tag("giornata_attuale", current);
            tag("flag_classifica", r[6]);
            tag("flag_sd", r[7]);
            tag("flag_ar", r[8]);
            b.append("</girone>");
        }

        void partite() {
            String p = q.getOrDefault("p", "");
            List<Match> found = new ArrayList<>();
            for (Match m : matches)
                if (in("idt", m.torneo[1]) && in("naz", m.torneo[3]) && in("idc", m.torneo[2])
                        && (in("ids", m.team(0)) || in("ids", m.team(1)))
                        && (!q.containsKey("idp") || list(q.get("idp")).contains(m.f[1]))
                        && (p.equals("1") ? m.stato == 0 : !p.equals("2") || m.stato != 0))
                    found.add(m);
            Comparator<Match> day = Comparator.comparing(m -> m.kickoff.toLocalDate());
            found.sort((p.equals("2") ? day.reversed() : day).thenComparing(m -> m.torneo[1]).thenComparing(m -> m.kickoff));
            b.append("<partite>");
            for (Match m : page(found)) {
                b.append("<partita>");
                match(m);
                tag("thumbt", Reply.image(m.torneo[8]));
                tag("torneo", m.torneo[4]);
                if (q.getOrDefault("extra", "").contains("formazioni"))
                    lineups(m);
                b.append("</partita>");
            }
            b.append("</partite>");
        }

        void match(Match m) {
            tag("idpartita", m.f[1]);
            tag("data", m.kickoff.format(DATE));
            for (int i = 0; i < 2; i++) {
                tag("idsquadra" + (i + 1), m.team(i));
                tag("squadra" + (i + 1), squadre.get(m.team(i))[2]);
                tag("thumb" + (i + 1), Reply.image(squadre.get(m.team(i))[3]));
                tag("reti" + (i + 1), m.score(i));
                // No extra time nor penalties: regular-time and shoot-out goals stay empty.
                tag("retireg" + (i + 1), "");
                tag("retisup" + (i + 1), "");
            }
            tag("stato", m.stato);
            tag("note", m.f[9]);
            if (!m.f[11].isEmpty())
                b.append("<multilive><live><idlive>").append(Reply.esc(m.f[11])).append("</idlive></live></multilive>");
        }

        /** Modules and line-ups: official once the match has begun; the module counts the first eleven's roles. */
        void lineups(Match m) {
            b.append("<info>");
            for (int i = 0; i < 2; i++) {
                int[] roles = new int[3];
                String[][] players = roster(m.team(i));
                for (int k = 0; k < Math.min(11, players.length); k++)
                    if ("DCA".contains(players[k][2]))
                        roles["DCA".indexOf(players[k][2])]++;
                tag("definitivo" + (i + 1), m.stato == 0 ? 0 : 1);
                tag("modulo" + (i + 1), roles[0] + "-" + roles[1] + "-" + roles[2]);
            }
            b.append("</info><formazioni>");
            for (int i = 0; i < 2; i++) {
                b.append("<squadra").append(i + 1).append('>');
                String[][] players = roster(m.team(i));
                for (int k = 0; k < players.length; k++) {
                    b.append("<giocatore>");
                    tag("idsoggetto", Integer.parseInt(m.team(i)) * 100 + Integer.parseInt(players[k][0]));
                    tag("soggetto", players[k][1]);
                    tag("posizione", k + 1);
                    tag("ruolo", players[k][2]);
                    tag("maglia", players[k][0]);
                    tag("thumb2", Reply.image(squadre.get(m.team(i))[3]));
                    b.append("</giocatore>");
                }
                b.append("</squadra").append(i + 1).append('>');
            }
            b.append("</formazioni>");
        }

        boolean calendario() throws IOException {
            String[] r = gironi.get(q.getOrDefault("idg", ""));
            if (r == null)
                return false;
            List<Match> found = new ArrayList<>();
            int total = 0;
            for (Match m : matches)
                if (m.girone == r) {
                    found.add(m);
                    total = Math.max(total, m.day);
                }
            found.sort(Comparator.comparing(m -> m.kickoff));
            List<ArticlesFeed.Row> articles = "1".equals(q.get("d")) ? ArticlesFeed.articles() : List.of();
            b.append("<torneo><gruppi><gruppo><gironi><girone>");
            tag("idgirone", r[2]);
            tag("nome", r[3]);
            tag("flag_sd", r[7]);
            tag("n_giornate", total);
            b.append("<giornate>");
            for (int g = 1; g <= total; g++) {
                if (!in("g", String.valueOf(g)))
                    continue;
                b.append("<giornata>");
                tag("numero", g);
                boolean first = true;
                for (Match m : found)
                    if (m.day == g) {
                        if (first)
                            tag("data", m.kickoff.toLocalDate().atStartOfDay().format(DATE));
                        b.append(first ? "<partite><partita>" : "<partita>");
                        first = false;
                        match(m);
                        b.append("<documenti>");
                        for (ArticlesFeed.Row a : articles)
                            if (list(m.f[12]).contains(a.f[0])) {
                                b.append("<documento>");
                                tag("titolo", a.f[8]);
                                tag("titolo_alt", a.section);
                                tag("url", a.url(Reply.slug(a.section)));
                                b.append("</documento>");
                            }
                        b.append("</documenti><canali>");
                        for (String c : list(m.f[10])) {
                            b.append("<canale>");
                            tag("nome", c);
                            b.append("</canale>");
                        }
                        b.append("</canali></partita>");
                    }
                b.append(first ? "</giornata>" : "</partite></giornata>");
            }
            b.append("</giornate></girone></gironi></gruppo></gruppi></torneo>");
            return true;
        }

        /** Standings: 3 points a win, 1 a draw, less any penalty; then goal difference, goals scored, name. */
        boolean classifica() {
            String[] r = gironi.get(q.getOrDefault("idg", ""));
            if (r == null)
                return false;
            // team -> played, won, drawn, lost, scored, conceded, points
            Map<String, int[]> table = new LinkedHashMap<>();
            int total = 0, played = 0;
            for (Match m : matches)
                if (m.girone == r) {
                    total = Math.max(total, m.day);
                    for (int i = 0; i < 2; i++)
                        table.putIfAbsent(m.team(i), new int[7]);
                    if (m.stato != 2)
                        continue;
                    played = Math.max(played, m.day);
                    for (int i = 0; i < 2; i++) {
                        int[] t = table.get(m.team(i));
                        int gf = m.reti[i], ga = m.reti[1 - i];
                        t[0]++;
                        t[gf > ga ? 1 : gf == ga ? 2 : 3]++;
                        t[4] += gf;
                        t[5] += ga;
                        t[6] += gf > ga ? 3 : gf == ga ? 1 : 0;
                    }
                }
            for (Map.Entry<String, int[]> e : table.entrySet()) {
                String[] k = penalties.get(r[2] + "-" + e.getKey());
                if (k != null)
                    e.getValue()[6] -= Integer.parseInt(k[3]);
            }
            List<String> order = new ArrayList<>(table.keySet());
            order.sort(Comparator.comparingInt((String s) -> -table.get(s)[6])
                    .thenComparingInt(s -> table.get(s)[5] - table.get(s)[4])
                    .thenComparingInt(s -> -table.get(s)[4])
                    .thenComparing(s -> squadre.get(s)[2]));
            int most = table.values().stream().mapToInt(t -> t[0]).max().orElse(0);
            String[][] legend = list(r[9]).stream().map(l -> l.split(":", 3)).toArray(String[][]::new);
            b.append("<torneo><gruppi><gruppo><gironi><girone>");
            tag("nome", r[3]);
            b.append("<giornate>");
            tag("tot", total);
            tag("giocate", played);
            b.append("</giornate><classifica><legenda><posizioni>");
            for (String[] l : legend) {
                b.append("<posizione>");
                tag("colore", l[1]);
                tag("descrizione", l[2]);
                b.append("</posizione>");
            }
            b.append("</posizioni></legenda><squadre>");
            for (int i = 0; i < order.size(); i++) {
                String id = order.get(i);
                int[] t = table.get(id);
                String[] k = penalties.get(r[2] + "-" + id);
                b.append("<squadra>");
                tag("nome", squadre.get(id)[2]);
                tag("posizione", i + 1);
                tag("punti", t[6]);
                tag("partite", t[0]);
                tag("vittorie", t[1]);
                tag("pareggi", t[2]);
                tag("sconfitte", t[3]);
                tag("golfatti", t[4]);
                tag("golsubiti", t[5]);
                tag("diffreti", t[4] - t[5]);
                tag("diffpartite", t[0] < most ? "-" + (most - t[0]) : "");
                for (String[] l : legend) {
                    String[] range = l[0].split("-");
                    if (i + 1 >= Integer.parseInt(range[0]) && i + 1 <= Integer.parseInt(range[1]))
                        tag("colore", l[1]);
                }
                tag("thumb", Reply.image(squadre.get(id)[3]));
                tag("penalizzazione", k == null ? "0" : k[3]);
                tag("penalizzazione_desc", k == null ? "" : k[4]);
                b.append("</squadra>");
            }
            b.append("</squadre></classifica></girone></gironi></gruppo></gruppi></torneo>");
            return true;
        }

        /** Top scorers of a tournament's ended matches; equal goals share a position (1, 2, 2, 3). */
        boolean marcatori() {
            String[] t = tornei.get(q.getOrDefault("idt", ""));
            if (t == null)
                return false;
            Map<String, Integer> goals = new HashMap<>();
            Map<String, String[]> players = new HashMap<>();
            for (Match m : matches)
                if (m.torneo == t && m.stato == 2)
                    for (String s : list(m.f[8]))
                        goals.merge(s, 1, Integer::sum);
            for (String id : goals.keySet())
                for (String[] p : roster(teamOf(id)))
                    if (Integer.parseInt(teamOf(id)) * 100 + Integer.parseInt(p[0]) == Integer.parseInt(id))
                        players.put(id, p);
            List<String> order = new ArrayList<>(goals.keySet());
            order.sort(Comparator.comparingInt((String s) -> -goals.get(s)).thenComparing(s -> players.get(s)[1]));
            b.append("<marcatori>");
            int position = 0, last = -1;
            for (String id : order) {
                if (goals.get(id) != last)
                    position++;
                last = goals.get(id);
                String[] team = squadre.get(teamOf(id));
                b.append("<marcatore>");
                tag("posizione", position);
                tag("soggetto", players.get(id)[1]);
                tag("gol", last);
                tag("squadra", team[2]);
                tag("maglietta", players.get(id)[0]);
                b.append("<giocatore>");
                tag("thumb", Reply.image(team[3]));
                b.append("</giocatore></marcatore>");
            }
            b.append("</marcatori>");
            return true;
        }
    }
}
