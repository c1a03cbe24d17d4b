// Stand-in for the content servers: one HTTPS server on port 443 of the loopback address that the hosts file gives, for every feed host the app calls.
// Requests are routed by their Host header to one handler per host (HANDLERS); a new feed is one
// handler class plus one line there, and its host name in ../hosts.list.
// Needs -Dserver.keystore (from keys.sh) and -Dserver.data; clients need the -Djdk.net.hosts.file
// and -Djavax.net.ssl.trustStore options that keys.sh's files serve.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

    static final Map<String, HttpHandler> HANDLERS = new HashMap<>();
    static {
        HANDLERS.put("tmw.articles.v1.sectionsapi.example", new SectionsFeed());
        HANDLERS.put("tmw.articles.v1.feedservice.example", new ArticlesFeed(false));
        HANDLERS.put("tmw.articles.v1.tccapis.com", new ArticlesFeed(true));
        HANDLERS.put("tmw.live.v1.tccapis.com", new LiveFeed());
        HANDLERS.put("tmw.radio.v1.tccapis.com", new RadioFeed());
        HANDLERS.put("tmw.photos.v1.contentapi.example", new PhotosFeed());
        HANDLERS.put("tmw.media.v1.contentapi.example", new MediaFeed());
        HANDLERS.put("tmw.media.v1.tccapis.com", new MediaFeed());
        HANDLERS.put("tmw.tccdb.v1.tccapis.com", new TccdbFeed());
        HANDLERS.put("tmw.push.v1.api.example", new PushFeed());
        HANDLERS.put("static.tmw.example", new StaticFiles());
        HANDLERS.put("m.tmw.example", new StaticFiles());
        HANDLERS.put("www.tmw.example", new StaticFiles());
        HANDLERS.put("tmw.banner.v1.adconfig.example", new BannerFeed());
    }

    // The running server and the failing switch live in system properties, so that every
    // Robolectric sandbox (each loads these classes anew) shares one server in the JVM.
    static final String RUNNING = "server.running", FAILING = "server.failing";

    final HttpServer http;

    ContentServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized ContentServer start() throws Exception {
        Object running = System.getProperties().get(RUNNING);
        if (running == null) {
            char[] pass = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "app/target/server/keystore.p12"))) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, pass);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("static.tmw.example"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ContentServer::route);
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            https.start();
            System.getProperties().put(RUNNING, running = https);
        }
        return new ContentServer((HttpServer) running);
    }

    public synchronized void stop() {
        http.stop(0);
        System.getProperties().remove(RUNNING);
        setFailing(false);
    }

    /** While set, every request is answered 500. */
    public void setFailing(boolean failing) {
        System.setProperty(FAILING, String.valueOf(failing));
    }

    static void route(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            HttpHandler handler = HANDLERS.get(host);
            if (Boolean.getBoolean(FAILING))
                Reply.send(ex, 500, "text/plain", "failing on purpose".getBytes());
            else if (handler == null)
                Reply.send(ex, 404, "text/plain", ("no handler for " + host).getBytes());
            else
                handler.handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Reply.send(ex, 500, "text/plain", String.valueOf(e).getBytes());
            } catch (Exception ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    /** By hand, from the project root: java -Dserver.keystore=... -Dserver.data=stubs/server/data server.ContentServer */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("content server on https://" + InetAddress.getByName("static.tmw.example").getHostAddress() + ":443 for " + HANDLERS.keySet());
    }
}
