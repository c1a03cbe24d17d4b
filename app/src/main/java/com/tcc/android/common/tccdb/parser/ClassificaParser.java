/*
 * Parses a standings XML document for one group into a Girone using Android's SAX element
 * listeners; the input stream comes from BaseParser, which the constructor gives a request URL
 * built from the domain and group id. parse registers listeners along the fixed path
 * tmw/torneo/gruppi/gruppo/gironi/girone, then streams the document once. Child text listeners
 * fill shared mutable accumulators for the team and the legend notes. End-of-element listeners
 * copy those accumulators into their parent and clear them, so one object serves every sibling
 * element. Team end events also add penalty entries to the notes, which are attached to the
 * standings only when the classifica element closes.
 */
package com.tcc.android.common.tccdb.parser;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCAsyncTask;
import com.tcc.android.common.tccdb.data.Classifica;
import com.tcc.android.common.tccdb.data.ClassificaNote;
import com.tcc.android.common.tccdb.data.ClassificaSquadra;
import com.tcc.android.common.tccdb.data.Girone;

public class ClassificaParser extends BaseParser {

    /**
     * The task may be null, which turns off the cancellation check; otherwise it is polled once
     * per team element.
     */
    public final TCCAsyncTask<Girone> task;

    public ClassificaParser(TCCAsyncTask<Girone> task, String dominio, String idGirone) {

        // The domain becomes the first host label and the group id the idg query value, both
        // inserted exactly as given; thumbsize is fixed at 100.
        super(String.format(
                "https://%s.tccdb.v1.tccapis.com/?a=classifica&thumbsize=100&idg=%s",
                dominio, idGirone));

        this.task = task;
    }

    /**
     * The listener tree is built from scratch on each call, and the result is returned only after
     * the whole document has been read; any failure comes out as a RuntimeException.
     */
    public Girone parse() throws RuntimeException {

        // These four objects are captured by the anonymous listeners and live for one parse; only
        // girone is returned, while the others hold work in progress and are emptied after each
        // copy.
        final Girone girone = new Girone();
        final Classifica classifica = new Classifica();
        final ClassificaNote note = new ClassificaNote();
        final ClassificaSquadra squadra = new ClassificaSquadra();

        RootElement root = new RootElement("tmw");
        // Every listener below hangs off this one path, so elements found elsewhere in the
        // document produce no callbacks and are ignored.
        Element xmlGirone = root.getChild("torneo").getChild("gruppi").getChild("gruppo").getChild("gironi").getChild("girone");
        Element xmlClassifica = xmlGirone.getChild("classifica");
        Element xmlPosizioni = xmlClassifica.getChild("legenda").getChild("posizioni");
        Element xmlSquadra = xmlClassifica.getChild("squadre").getChild("squadra");

        xmlGirone.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            public void end(String nome) {
                girone.setNome(nome);
            }
        });

        // Integer.parseInt throws on empty or non-numeric text, and that exception reaches the
        // catch around Xml.parse.
        xmlGirone.getChild("giornate").getChild("tot").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                girone.setNumGiornateTotale(Integer.parseInt(body));
            }
        });

        xmlGirone.getChild("giornate").getChild("giocate").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                girone.setNumGiornateGiocate(Integer.parseInt(body));
            }
        });

        // SAX delivers this end event after all nested legend and team events, so note already
        // holds every position and penalty. It is copied into classifica before classifica itself
        // is copied. Both are cleared afterwards so that a later classifica starts empty.
        xmlClassifica.setEndElementListener(new EndElementListener() {
            public void end() {
                classifica.setNote(note.copy());
                girone.setClassifica(classifica.copy());
                classifica.clear();
                note.clear();
            }
        });

        // The colore and descrizione children close before their parent, so this pairs the two
        // values just read into one position entry.
        xmlPosizioni.getChild("posizione").setEndElementListener(new EndElementListener() {
            public void end() {
                note.addPosizione(note.getColore(), note.getDescrizione());
            }
        });

        xmlPosizioni.getChild("posizione").getChild("colore").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                note.setColore(body);
            }
        });

        xmlPosizioni.getChild("posizione").getChild("descrizione").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                note.setDescrizione(body);
            }
        });

        // This runs when a team closes, after all of its child text listeners have filled squadra.
        xmlSquadra.setEndElementListener(new EndElementListener() {
            public void end() {

                // Throwing inside the listener is how parsing stops part way; the exception leaves
                // Xml.parse and is wrapped again by the catch below.
                if (task != null) {
                    if (task.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }

                // The penalty text is compared as a string. For example, "2" adds "-2 punti" and
                // "1" adds "-1 punto". Text such as "00" or " 1" does not equal "0" or "1", so it
                // takes the other branch.
                if (!squadra.getPenalizzazione().equals("0")) {

                    note.addPenalizzazione(
                            "-" + squadra.getPenalizzazione() + " punt" + (squadra.getPenalizzazione().equals("1") ? "o" : "i"),
                            squadra.getPenalizzazioneDesc());

                    // The size is read after the addition, so if each call adds one entry the
                    // first penalized team gets index "1", the second "2", and so on. This links
                    // the team to its line in the notes.
                    squadra.setPenalizzazioneIndice(String.valueOf(note.getPenalizzazioni().size()));
                }

                // This is called after the penalty index is set and before the copy, so whatever
                // it derives ends up in the stored copy.
                squadra.generateNameWithInfo();

                // A copy is stored because squadra is cleared right after and reused for the next
                // team.
                classifica.addSquadra(squadra.copy());
                squadra.clear();
            }
        });

        xmlSquadra.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setNome(body);
            }
        });
        xmlSquadra.getChild("posizione").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setPosizione(body);
            }
        });
        xmlSquadra.getChild("punti").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setPunti(body);
            }
        });
        xmlSquadra.getChild("partite").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                // Match counts go through Integer.parseInt, so a missing or blank value fails the
                // whole parse. Points, goals and differences stay as strings.
                squadra.setPartite(Integer.parseInt(body));
            }
        });

        xmlSquadra.getChild("vittorie").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setVittorie(Integer.parseInt(body));
            }
        });
        xmlSquadra.getChild("pareggi").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setPareggi(Integer.parseInt(body));
            }
        });
        xmlSquadra.getChild("sconfitte").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setSconfitte(Integer.parseInt(body));
            }
        });

        xmlSquadra.getChild("golfatti").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setGolFatti(body);
            }
        });
        xmlSquadra.getChild("golsubiti").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setGolSubiti(body);
            }
        });
        xmlSquadra.getChild("diffreti").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setDiffReti(body);
            }
        });
        xmlSquadra.getChild("diffpartite").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setDiffPartite(body);
            }
        });

        xmlSquadra.getChild("colore").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setColore(body);
            }
        });
        xmlSquadra.getChild("thumb").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setThumb(body);
            }
        });
        xmlSquadra.getChild("penalizzazione").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                // The raw text is kept here; the team end listener checks it against "0" and "1".
                squadra.setPenalizzazione(body);
            }
        });
        xmlSquadra.getChild("penalizzazione_desc").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra.setPenalizzazioneDesc(body);
            }
        });

        // Any Exception from the parse, such as malformed XML, a failed number conversion or the
        // cancellation thrown by a listener, is rethrown as a RuntimeException with the original
        // as its cause.
        try {
            Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return girone;
    }
}
