/*
 * Parses a top-scorer XML document for one tournament season into a Marcatori list, using Android
 * SAX listeners on tmw/marcatori/marcatore elements. Child text listeners fill one shared
 * Marcatore. Its end listener checks for cancellation, appends a copy to the list and clears it
 * for the next scorer. lastPosition carries the previous rank from one scorer to the next, so
 * players sharing a rank can be told apart from the one listed first.
 */
package com.tcc.android.common.tccdb.parser;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCAsyncTask;
import com.tcc.android.common.tccdb.data.Marcatore;
import com.tcc.android.common.tccdb.data.Marcatori;

public class MarcatoriParser extends BaseParser {

    /**
     * Null disables the cancellation check, which otherwise runs once per scorer element.
     */
    public final TCCAsyncTask<Marcatori> task;

    /**
     * This field lives on the instance and parse never resets it, so a second parse on the same
     * parser compares its first rank with the last one seen before.
     */
    public String lastPosition = "0";

    public MarcatoriParser(TCCAsyncTask<Marcatori> task, String dominio, String idTempStag) {

        // The domain fills the host label and idTempStag the idt value, with the scorer table type
        // and thumbsize fixed in the query.
        super(String.format(
                "https://%s.tccdb.v1.tccapis.com/?a=classifica&t=classifica_marcatori&thumbsize=100&idt=%s",
                dominio, idTempStag));

        this.task = task;
    }

    public Marcatori parse() throws RuntimeException {

        final Marcatori marcatori = new Marcatori();
        final Marcatore marcatore = new Marcatore();

        RootElement root = new RootElement("tmw");
        Element xmlMarcatore = root.getChild("marcatori").getChild("marcatore");

        // For example, ranks 1, 1, 2 read in order mark first as true, false, true, because
        // lastPosition moves from "0" to "1" and then to "2".
        xmlMarcatore.getChild("posizione").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                // Le posizioni possono ripetersi: solo la prima occorrenza viene segnata come prima
                if (lastPosition.equals(body)) {
                    marcatore.setFirst(false);
                } else {
                    marcatore.setFirst(true);
                    lastPosition = body;
                }

                marcatore.setPosizione(body);
            }
        });

        xmlMarcatore.getChild("soggetto").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                marcatore.setSoggetto(body);
            }
        });

        xmlMarcatore.getChild("gol").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                marcatore.setGol(body);
            }
        });

        xmlMarcatore.getChild("squadra").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                marcatore.setSqudra(body);
            }
        });

        xmlMarcatore.getChild("maglietta").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                marcatore.setMaglietta(body);
            }
        });

        // The thumbnail is read from the nested giocatore element, while the other fields are
        // direct children of marcatore.
        xmlMarcatore.getChild("giocatore").getChild("thumb").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                marcatore.setThumb(body);
            }
        });

        xmlMarcatore.setEndElementListener(new EndElementListener() {
            public void end() {

                if (task != null) {
                    if (task.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }

                // A copy is stored because marcatore is cleared and refilled for the next scorer;
                // the copy keeps the first flag set while reading its rank.
                marcatori.addMarcatore(marcatore.copy());
                marcatore.clear();
            }
        });

        // Parse errors and exceptions thrown by listeners, cancellation included, are rethrown as
        // a RuntimeException with the original as its cause.
        try {
            Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return marcatori;
    }
}
