// Stand-in for the content servers: the push backend (?action=availables|register|list|subscribe|unsubscribe),
// subscriptions on offer from data/push.txt, each token's subscriptions kept in memory while the server runs.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

class PushFeed implements HttpHandler {

    final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        String action = String.valueOf(q.get("action")), token = q.getOrDefault("token", "");
        StringBuilder b = new StringBuilder("<tcc>");
        if (action.equals("availables")) {
            b.append("<gruppi>");
            String group = null;
            for (String[] r : Reply.rows("push.txt")) {
                if (!r[0].equals(q.get("type")))
                    continue;
                if (!r[1].equals(group)) {
                    if (group != null)
                        b.append("</notifiche></gruppo>");
                    Reply.tag(b.append("<gruppo>"), "nome", group = r[1]).append("<notifiche>");
                }
                b.append("<notifica>");
                Reply.tag(b, "nome", r[2]);
                Reply.tag(b, "tipi", r[3]);
                Reply.tag(b, "thumb", Reply.image(r[4]));
                Reply.tag(b, "desc", r[5]).append("</notifica>");
            }
            if (group != null)
                b.append("</notifiche></gruppo>");
            b.append("</gruppi>");
        } else if (token.isEmpty()) {
            Reply.send(ex, 400, "text/plain", "token expected".getBytes());
            return;
        } else if (action.equals("register")) {
            tokens.putIfAbsent(token, new TreeSet<>());
            Reply.tag(b, "result", 1);
        } else if (action.equals("list")) {
            b.append("<subscriptions>");
            for (String type : tokens.getOrDefault(token, Set.of()))
                Reply.tag(b, "type", type);
            b.append("</subscriptions>");
        } else if (action.equals("subscribe") || action.equals("unsubscribe")) {
            // Only a registered token and types on offer are taken.
            Set<String> offered = new HashSet<>();
            for (String[] r : Reply.rows("push.txt"))
                offered.addAll(Arrays.asList(r[3].split(",")));
            Set<String> types = new HashSet<>(Arrays.asList(q.getOrDefault("types", "").split(",")));
            Set<String> subscribed = tokens.get(token);
            boolean ok = subscribed != null && offered.containsAll(types);
            if (ok && action.equals("subscribe"))
                subscribed.addAll(types);
            else if (ok)
                subscribed.removeAll(types);
            Reply.tag(b, "result", ok ? 1 : 0);
        } else {
            Reply.send(ex, 400, "text/plain", ("unknown action " + action).getBytes());
            return;
        }
        Reply.xml(ex, b.append("</tcc>"));
    }
}
