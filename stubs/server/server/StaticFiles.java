// Stand-in for the content servers: static files (images, media placeholders, HTML) from data/static by path.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

class StaticFiles implements HttpHandler {

    static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "html", "text/html; charset=utf-8", "mp3", "audio/mpeg", "mp4", "video/mp4");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path file = Reply.data("static" + path);
        if (!Files.isRegularFile(file)) {
            Reply.send(ex, 404, "text/plain", ("no " + path).getBytes());
            return;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1);
        Reply.send(ex, 200, TYPES.getOrDefault(ext, "application/octet-stream"), Files.readAllBytes(file));
    }
}
