/*
 * Parses a fixture calendar XML document for one group into a Girone, made of rounds that hold
 * matches, documents, broadcast channels and live entries, using Android SAX listeners. The two
 * constructors differ only in the request URL they give BaseParser. One also sends d=1 and a g
 * value; the other sends neither. parse keeps one mutable accumulator per level (round, match, the
 * two teams, document and live entry). Child listeners fill these, and each end-of-element
 * listener copies the accumulator into its parent and clears it. The data moves up as live or
 * channel into the match, the teams into the match, the match and documents into the round, and
 * the round into the group.
 */
package com.tcc.android.common.tccdb.parser;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCAsyncTask;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Documento;
import com.tcc.android.common.tccdb.data.Giornata;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Squadra;

public class GironeParser extends BaseParser {

    /**
     * The task may be null; when it is set, cancellation is checked at the end of every match and
     * every document element.
     */
    public final TCCAsyncTask<Girone> task;

    public GironeParser(TCCAsyncTask<Girone> task, String dominio, String idGirone, String numSerie) {

        // The domain fills the host label, idGirone fills idg and numSerie fills g. All are
        // inserted unencoded, with thumbsize fixed at 100.
        super(String.format(
                "https://%s.tccdb.v1.tccapis.com/?a=calendario&thumbsize=100&d=1&idg=%s&g=%s",
                dominio, idGirone, numSerie));

        this.task = task;
    }

    public GironeParser(TCCAsyncTask<Girone> task, String dominio, String idGirone) {

        super(String.format(
                "https://%s.tccdb.v1.tccapis.com/?a=calendario&thumbsize=100&idg=%s",
                dominio, idGirone));

        this.task = task;
    }

    /**
     * Each call builds a fresh listener tree and fresh accumulators, so a parser instance keeps no
     * parse state between calls.
     */
    public Girone parse() throws RuntimeException {

        final Girone girone = new Girone();
        final Giornata giornata = new Giornata();
        final Partita partita = new Partita();
        final Documento documento = new Documento();
        final LiveInfo live = new LiveInfo();

        // The two teams are held apart from partita and are attached to it only when the match
        // closes.
        final Squadra squadra1 = new Squadra();
        final Squadra squadra2 = new Squadra();

        RootElement root = new RootElement("tmw");
        // Only elements on this exact path are matched; round, match, document, channel and live
        // paths are all relative to it.
        Element xmlGirone = root.getChild("torneo").getChild("gruppi").getChild("gruppo").getChild("gironi").getChild("girone");
        Element xmlGiornata = xmlGirone.getChild("giornate").getChild("giornata");
        Element xmlPartita = xmlGiornata.getChild("partite").getChild("partita");
        Element xmlDocumento = xmlGiornata.getChild("documenti").getChild("documento");
        Element xmlCanale = xmlPartita.getChild("canali").getChild("canale");
        Element xmlLive = xmlPartita.getChild("multilive").getChild("live");

        xmlGirone.getChild("idgirone").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                girone.setIdGirone(body);
            }
        });

        xmlGirone.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            public void end(String nome) {
                girone.setNome(nome);
            }
        });

        // flag_sd and n_giornate are parsed with Integer.parseInt, so empty or non-numeric text
        // aborts the parse through the catch at the end.
        xmlGirone.getChild("flag_sd").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                girone.setFlagSD(Integer.parseInt(body));
            }
        });

        xmlGirone.getChild("n_giornate").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                girone.setNumGiornateTotale(Integer.parseInt(body));
            }
        });

        // A round closes after all its matches and documents have been added, so the copy holds
        // the complete round before giornata is reset for the next one.
        xmlGiornata.setEndElementListener(new EndElementListener() {
            public void end() {
                girone.addGiornata(giornata.copy());
                giornata.clear();
            }
        });

        xmlGiornata.getChild("numero").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                giornata.setNumero(Integer.parseInt(body));
            }
        });

        // Blank or whitespace-only dates are skipped, leaving giornata's date as it was after the
        // last clear. idpartita and the match date below follow the same rule.
        xmlGiornata.getChild("data").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                if (body.trim().length() > 0) {
                    giornata.setData(body);
                }
            }
        });

        // The match closes after all its children, team fields, channels and live entries
        // included, so everything is in place before the copies are made.
        xmlPartita.setEndElementListener(new EndElementListener() {
            public void end() {

                if (task != null) {
                    if (task.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }

                // The teams are copied into the match first, then the match into the round.
                // Clearing comes only after the copies, because the same objects are refilled for
                // the next match.
                partita.setSquadra1(squadra1.copy());
                partita.setSquadra2(squadra2.copy());

                giornata.addPartita(partita.copy());

                squadra1.clear();
                squadra2.clear();
                partita.clear();
            }
        });

        xmlPartita.getChild("idpartita").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                if (body.trim().length() > 0) {
                    partita.setIdPartita(body);
                }
            }
        });

        xmlPartita.getChild("data").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                if (body.trim().length() > 0) {
                    partita.setData(body);
                }
            }
        });

        // The team id, name and shirt image each come from a separate flat child of partita; the 1
        // and 2 suffixes choose which accumulator is filled.
        xmlPartita.getChild("idsquadra1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra1.setId(body);
            }
        });

        xmlPartita.getChild("idsquadra2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra2.setId(body);
            }
        });

        xmlPartita.getChild("squadra1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra1.setNome(body);
            }
        });

        xmlPartita.getChild("squadra2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra2.setNome(body);
            }
        });

        // Scores stay as strings in three pairs: reti, retireg and retisup, kept in separate
        // fields per side.
        xmlPartita.getChild("reti1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setRetiRis1(body);
            }
        });

        xmlPartita.getChild("reti2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setRetiRis2(body);
            }
        });

        xmlPartita.getChild("retireg1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setRetiReg1(body);
            }
        });

        xmlPartita.getChild("retireg2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setRetiReg2(body);
            }
        });

        xmlPartita.getChild("retisup1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setRetiSup1(body);
            }
        });

        xmlPartita.getChild("retisup2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setRetiSup2(body);
            }
        });

        xmlPartita.getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra1.setUrlMaglia(body);
            }
        });

        xmlPartita.getChild("thumb2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                squadra2.setUrlMaglia(body);
            }
        });

        xmlPartita.getChild("stato").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setStato(body);
            }
        });

        xmlPartita.getChild("note").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.setNote(body);
            }
        });

        // Documents nested inside a match are added to the round, not to the match, just like
        // round-level documents. Both paths share the same documento accumulator, which works
        // because one document element is closed and cleared before the next begins.
        xmlPartita.getChild("documenti").getChild("documento").setEndElementListener(new EndElementListener() {
            public void end() {
                if (task != null) {
                    if (task.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }

                giornata.addDocumento(documento.copy());
                documento.clear();
            }
        });

        xmlPartita.getChild("documenti").getChild("documento").getChild("titolo").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                documento.setTitolo(body);
            }
        });

        xmlPartita.getChild("documenti").getChild("documento").getChild("titolo_alt").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                documento.setTitoloAlt(body);
            }
        });

        xmlPartita.getChild("documenti").getChild("documento").getChild("url").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                documento.setUrl(body);
            }
        });

        // Each channel name is appended to the match as it is read, with no accumulator, so a
        // match with three canale elements gets three entries.
        xmlCanale.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                partita.addCanale(body);
            }
        });

        // Round-level documents use the same cancellation check and copy-then-clear order as those
        // nested in a match.
        xmlDocumento.setEndElementListener(new EndElementListener() {
            public void end() {
                if (task != null) {
                    if (task.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }

                giornata.addDocumento(documento.copy());
                documento.clear();
            }
        });

        xmlDocumento.getChild("titolo").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                documento.setTitolo(body);
            }
        });

        xmlDocumento.getChild("titolo_alt").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                documento.setTitoloAlt(body);
            }
        });

        xmlDocumento.getChild("url").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                documento.setUrl(body);
            }
        });

        // Each live entry is copied into the current match and live is reset. The copies stay on
        // partita until the match itself is copied and cleared.
        xmlLive.setEndElementListener(new EndElementListener() {
            public void end() {
                partita.addLive(live.copy());
                live.clear();
            }
        });

        xmlLive.getChild("idlive").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                live.setId(body);
            }
        });

        // Any Exception during the parse, including cancellation or a failed number conversion
        // thrown from a listener, is rethrown as a RuntimeException with the original as its
        // cause.
        try {
            Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return girone;
    }
}
