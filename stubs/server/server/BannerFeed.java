// Stand-in for the ad configuration server, from data/banner.txt.
// Configuration: /?os=1&istablet=..&app_name=..&app_version=..[&data=..] answers the zones JSON for that
// device, or "false" when the app's data already names the current configuration (or os/app are unknown).
// Tracking: /track?.. (the networks' "track" URL) answers 204; every call is recorded (calls()).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BannerFeed implements HttpHandler {

    static final String HOST = "https://tmw.banner.v1.adconfig.example";

    /** The requests received, "path?query" decoded, oldest first; kept in the JVM's properties to reach every sandbox. */
    @SuppressWarnings("unchecked")
    public static synchronized List<String> calls() {
        Object calls = System.getProperties().get("server.banner.calls");
        if (calls == null)
            System.getProperties().put("server.banner.calls", calls = Collections.synchronizedList(new ArrayList<String>()));
        return (List<String>) calls;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Reply.query(ex);
        String path = ex.getRequestURI().getPath();
        calls().add(path + "?" + ex.getRequestURI().getQuery());
        if (path.equals("/track")) {
            Reply.send(ex, 204, "text/plain", new byte[0]);
            return;
        }
        List<String[]> rows = Reply.rows("banner.txt");
        boolean tablet = "true".equals(q.get("istablet"));
        String app = q.get("app_name"), serial = Integer.toHexString(rows.stream().mapToInt(r -> String.join("|", r).hashCode()).sum());
        String data = serial + (tablet ? "t" : "p") + "." + q.get("app_version");
        if (!"1".equals(q.get("os")) || app == null || data.equals(q.get("data"))) {
            Reply.send(ex, 200, "application/json", "false".getBytes());
            return;
        }
        StringBuilder b = new StringBuilder("{\"tcc\":{\"data\":\"").append(data).append("\",\"seriale\":\"").append(serial)
                .append("\",\"sdk\":{\"prebid\":{\"host\":\"").append(HOST).append("/openrtb2/auction\",\"id\":\"").append(app)
                .append("\"}},\"zone\":[");
        String zone = null;
        for (String[] r : rows) {
            if (r[0].equals("Z")) {
                b.append(zone == null ? "" : "]}},").append("{\"zona\":{\"codice\":\"").append(zone = r[1])
                        .append("\",\"frequency_cap\":").append(r[2]).append(",\"size\":\"").append(r[3])
                        .append("\",\"position\":\"").append(r[4].replace(':', '|')).append('"');
                if (!r[5].isEmpty())
                    b.append(",\"backup\":{\"network\":{\"tipo\":\"html\",\"unita\":\"https://static.tmw.example").append(r[5])
                            .append("\",\"html_height\":").append(r[6]).append(",\"track\":\"").append(track(r[1], "html", r[5]))
                            .append("\",\"track_mode\":3}}");
                b.append(",\"networks\":[");
            } else if (r[4].isEmpty() || r[4].equals(tablet ? "t" : "p")) {
                b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"network\":{\"tipo\":\"").append(r[1])
                        .append("\",\"unita\":\"").append(r[2]).append("\",\"copertura\":").append(r[3])
                        .append(",\"size\":\"").append(r[5]).append("\",\"track\":\"").append(track(zone, r[1], r[2]))
                        .append("\",\"track_mode\":").append(r[6]).append(",\"google_contenturl\":\"").append(r[9]).append('"');
                if (!r[7].isEmpty())
                    b.append(",\"pagine_incluse\":\"").append(r[7]).append('"');
                if (!r[8].isEmpty())
                    b.append(",\"pagine_escluse\":\"").append(r[8]).append('"');
                if (!r[10].isEmpty())
                    b.append(",\"prebid\":\"").append(r[10].replace(":", "|" + app + "|")).append('"');
                b.append("}}");
            }
        }
        Reply.send(ex, 200, "application/json", b.append(zone == null ? "" : "]}}").append("]}}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String track(String zone, String tipo, String unit) {
        return HOST + "/track?zona=" + zone + "&rete=" + tipo + "&unita=" + unit.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
