// Stand-in for the content servers: the sections feed (?action=section&thumbsize=100&charset=utf-8[&c=channel]), from data/sections.txt.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class SectionsFeed implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"section".equals(Reply.query(ex).get("action"))) {
            Reply.send(ex, 400, "text/plain", "action=section expected".getBytes());
            return;
        }
        StringBuilder b = new StringBuilder("<tcc><groups>");
        boolean open = false;
        for (String[] r : Reply.rows("sections.txt")) {
            if (r[0].equals("G")) {
                if (open)
                    b.append("</sections></group>");
                Reply.tag(Reply.tag(b.append("<group>"), "name", r[1]), "description", r[2]).append("<sections>");
                open = true;
            } else {
                b.append("<section>");
                Reply.tag(b, "name", r[5]);
                Reply.tag(b, "idsection", r[1]);
                Reply.tag(b, "idteam", r[2]);
                Reply.tag(b, "tornei", r[3]);
                Reply.tag(b, "channel", r[4]);
                Reply.tag(b, "url", r[1].isEmpty() ? "" : "/" + Reply.slug(r[5]) + "/");
                Reply.tag(b, "thumb", Reply.image(r[6])).append("</section>");
            }
        }
        if (open)
            b.append("</sections></group>");
        Reply.xml(ex, b.append("</groups></tcc>"));
    }
}
