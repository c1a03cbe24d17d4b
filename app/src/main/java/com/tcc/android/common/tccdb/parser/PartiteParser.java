/*
 * Builds a query URL for the partite endpoint and parses its XML reply with android.sax into a
 * flat list of TCCData: Partita records, optionally preceded by a SeparatorSubhead row when the
 * date changes and a Torneo row when the tournament name changes. parse registers one listener per
 * element path. Text listeners fill shared scratch objects (partita, squadra1, squadra2, giocatore
 * and the two formazione lists). The end listeners for giocatore and partita copy those into the
 * output and clear them for the next element. The task is polled for cancellation at each partita
 * and giocatore end, and any failure leaves parse as a RuntimeException.
 */
package com.tcc.android.common.tccdb.parser;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Squadra;
import com.tcc.android.common.tccdb.data.Torneo;

import util.ParamFormatter;

import java.util.ArrayList;
import java.util.List;

public class PartiteParser extends BaseParser {

    /**
     * Polled for cancellation while parsing; when null, parsing is never interrupted.
     */
    public final TCCFragmentAsyncTask<?> partiteTask;
    /**
     * Date and torneo of the last row from an earlier page; when set, the first partita on this
     * page gets no separator or Torneo row if it matches them, and the object itself is
     * overwritten as parsing proceeds.
     */
    public final Partita initialPartita;
    /**
     * Fixed by the constructor: the single-partita constructor emits neither Torneo nor separator
     * rows, and the list constructor emits both.
     */
    public final boolean includeTournaments;
    public final boolean skipSeparators;
    /**
     * When false, idlive values are still read but each LiveInfo is dropped.
     */
    public final boolean includeLive;

    /**
     * Requests one Partita by id with the formazioni-det and marcatori extras; a blank idPartita
     * still sends an empty idp parameter, and no start offset is passed to the base class.
     */
    public PartiteParser(TCCFragmentAsyncTask<?> task, String subdomain, String idPartita, boolean includeLive) {
        super(String.format("https://%s.tccdb.v1.tccapis.com/?a=partite&thumbsize=100&extra=formazioni-det,marcatori%s",
                subdomain,
                (idPartita.trim().length() > 0) ? ParamFormatter.prefixed("&idp=", idPartita) : "&idp="));

        partiteTask = task;
        initialPartita = null;
        includeTournaments = false;
        this.includeLive = includeLive;
        skipSeparators = true;
    }

    /**
     * Requests a page filtered by whichever of nazione, idCompetizione, idTorneo, idSquadra and
     * percentuale are non-blank; each blank filter is left out of the URL entirely. start goes
     * both into the query and to BaseParser. Example: nazione set, the rest blank and start 20
     * give the base query, then the naz part, then &start=20.
     */
    public PartiteParser(TCCFragmentAsyncTask<?> task, String subdomain,
                         String nazione, String idCompetizione, String idTorneo, String idSquadra,
                         final String percentuale, int start, Partita initialPartita, boolean includeLive) {
        super(String.format("https://%s.tccdb.v1.tccapis.com/?a=partite&thumbsize=100%s%s%s%s%s&start=%s",
                subdomain,
                (nazione.trim().length() > 0) ? ParamFormatter.prefixed("&naz=", nazione) : "",
                (idCompetizione.trim().length() > 0) ? ParamFormatter.prefixed("&idc=", idCompetizione) : "",
                (idTorneo.trim().length() > 0) ? ParamFormatter.prefixed("&idt=", idTorneo) : "",
                (idSquadra.trim().length() > 0) ? ParamFormatter.prefixed("&ids=", idSquadra) : "",
                (percentuale.trim().length() > 0) ? ParamFormatter.prefixed("&p=", percentuale) : "",
                start), start);

        partiteTask = task;
        this.initialPartita = initialPartita;
        includeTournaments = true;
        this.includeLive = includeLive;
        skipSeparators = false;
    }

    /**
     * Runs the SAX parse over the base class's input stream and returns rows in document order;
     * the scratch objects below are created once per call and reused for every partita.
     */
    @Override
    public List<TCCData> parse() throws RuntimeException {
        final List<TCCData> result = new ArrayList<TCCData>();
        final Partita partita = new Partita();
        // Using initialPartita directly means its date and torneo are written here, so after
        // parsing it holds the last values seen.
        final Partita previous = (initialPartita == null) ? new Partita() : initialPartita;
        final Squadra squadra1 = new Squadra();
        final Squadra squadra2 = new Squadra();
        final Giocatore giocatore = new Giocatore();
        final List<Giocatore> formazione1 = new ArrayList<Giocatore>();
        final List<Giocatore> formazione2 = new ArrayList<Giocatore>();

        RootElement root = new RootElement("tmw");
        // Only elements on the tmw > partite > partita path are matched; a document with another
        // root name fires no listeners and yields an empty list.
        Element tmw = root.getChild("partite").getChild("partita");

        Element live = tmw.getChild("multilive").getChild("live");
        Element formazione1Giocatori = tmw.getChild("formazioni").getChild("squadra1");
        Element formazione2Giocatori = tmw.getChild("formazioni").getChild("squadra2");

        // SAX fires this after all children of a partita have ended, so every text listener below
        // has already filled the scratch objects.
        tmw.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (partiteTask != null) {
                    // Throwing inside the handler stops Xml.parse, and the exception is wrapped
                    // again by the catch at the end of parse.
                    if (partiteTask.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }

                // Dates are compared through the dd MMMM yyyy pattern, so two partite on the same
                // day share one separator. Clearing previous's torneo forces a new Torneo row
                // under each new date. Example: A and B in torneo X on one day and C in X the next
                // day give separator, X, A, B, separator, X, C.
                if (!previous.getTMWDate("dd MMMM yyyy").equals(partita.getTMWDate("dd MMMM yyyy"))) {
                    if (!skipSeparators) {
                        result.add(new SeparatorSubhead(partita.getData()));
                    }
                    previous.setData(partita.getData());
                    previous.setTorneo("");
                }

                // A Torneo row is added whenever the name differs from the previous one, and it
                // takes its thumb from the current partita.
                if (includeTournaments) {
                    String torneoPrec = previous.getTorneo();
                    String torneoAttuale = partita.getTorneo();
                    if (!torneoPrec.equals(torneoAttuale)) {
                        Torneo torneo = new Torneo();
                        torneo.setNome(torneoAttuale);
                        torneo.setThumb(partita.getTorneoThumb());
                        result.add(torneo);
                        previous.setTorneo(partita.getTorneo());
                    }
                }

                // formazione1 and formazione2 are cleared at the end of this listener, so the
                // partita is given new list instances holding the already-copied Giocatore
                // objects.
                ArrayList<Giocatore> formazione1Copy = new ArrayList<Giocatore>(formazione1.size());
                for (int i = 0, size = formazione1.size(); i < size; i++) {
                    formazione1Copy.add(formazione1.get(i));
                }

                partita.setFormazione1(formazione1Copy);

                ArrayList<Giocatore> formazione2Copy = new ArrayList<Giocatore>(formazione2.size());
                for (int i = 0, size = formazione2.size(); i < size; i++) {
                    formazione2Copy.add(formazione2.get(i));
                }
                partita.setFormazione2(formazione2Copy);

                // The teams are copied because squadra1 and squadra2 are cleared below and reused
                // by the next partita.
                partita.setSquadra1(squadra1.copy());
                partita.setSquadra2(squadra2.copy());

                result.add(partita.copy());

                // Resetting all scratch state here keeps values from one partita out of the next,
                // including the definitivo flags, which the listeners only ever set to true.
                squadra1.clear();
                squadra2.clear();
                partita.clear();
                formazione1.clear();
                formazione2.clear();
            }
        });

        tmw.getChild("data").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Blank text is ignored, so partita keeps whatever date clear() left on it.
                if (s.trim().length() > 0) {
                    partita.setData(s);
                }
            }
        });

        tmw.getChild("squadra1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                squadra1.setNome(s);
            }
        });

        tmw.getChild("squadra2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                squadra2.setNome(s);
            }
        });

        tmw.getChild("reti1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setRetiRis1(s);
            }
        });

        tmw.getChild("reti2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setRetiRis2(s);
            }
        });

        tmw.getChild("retireg1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setRetiReg1(s);
            }
        });

        tmw.getChild("retireg2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setRetiReg2(s);
            }
        });

        tmw.getChild("retisup1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setRetiSup1(s);
            }
        });

        tmw.getChild("retisup2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setRetiSup2(s);
            }
        });

        tmw.getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                squadra1.setUrlMaglia(s);
            }
        });

        tmw.getChild("thumb2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                squadra2.setUrlMaglia(s);
            }
        });

        tmw.getChild("thumbt").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setTorneoThumb(s);
            }
        });

        tmw.getChild("torneo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setTorneo(s);
            }
        });

        tmw.getChild("stato").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setStato(s);
            }
        });

        tmw.getChild("note").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setNote(s);
            }
        });

        // Live
        live.getChild("idlive").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // A LiveInfo is built for every idlive, but it is attached only when includeLive
                // is set.
                final LiveInfo info = new LiveInfo();
                info.setId(s);
                if (includeLive) {
                    partita.addLive(info);
                }
            }
        });

        // Formazioni
        tmw.getChild("info").getChild("definitivo1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Only the exact text 1 sets the flag; any other value leaves the cleared default.
                if (s.equals("1")) {
                    partita.setDefinitvo1(true);
                }
            }
        });

        tmw.getChild("info").getChild("modulo1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setModulo1(s);
            }
        });
        // Both formazione paths write into the same giocatore scratch object; this works because
        // each giocatore element ends, and is copied and cleared, before the next one starts.
        formazione1Giocatori.getChild("giocatore").getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setIdGiocatore(s);
            }
        });

        formazione1Giocatori.getChild("giocatore").getChild("soggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setNome(s);
            }
        });

        formazione1Giocatori.getChild("giocatore").getChild("posizione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    // Non-numeric text throws NumberFormatException, which is swallowed so one bad
                    // posizione does not abort the parse; the field keeps its cleared value.
                    giocatore.setPosizione(Integer.parseInt(s));
                } catch (Exception ex) {
                    // Do nothing
                }
            }
        });

        formazione1Giocatori.getChild("giocatore").getChild("ruolo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setRuolo(s);
            }
        });

        formazione1Giocatori.getChild("giocatore").getChild("maglia").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setNumero(s);
            }
        });

        formazione1Giocatori.getChild("giocatore").getChild("thumb2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setFoto(s);
            }
        });

        // Cancellation is also polled per player, so a long lineup can be interrupted partway
        // through a partita.
        formazione1Giocatori.getChild("giocatore").setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (partiteTask != null) {
                    if (partiteTask.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }
                // Copy before clear, otherwise every list entry would be the same object.
                formazione1.add(giocatore.copy());
                giocatore.clear();
            }
        });

        tmw.getChild("info").getChild("definitivo2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (s.equals("1")) {
                    partita.setDefinitvo2(true);
                }
            }
        });

        tmw.getChild("info").getChild("modulo2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setModulo2(s);
            }
        });

        formazione2Giocatori.getChild("giocatore").getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setIdGiocatore(s);
            }
        });

        formazione2Giocatori.getChild("giocatore").getChild("soggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setNome(s);
            }
        });

        formazione2Giocatori.getChild("giocatore").getChild("posizione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                try {
                    giocatore.setPosizione(Integer.parseInt(s));
                } catch (Exception ex) {
                    // Do nothing
                }
            }
        });

        formazione2Giocatori.getChild("giocatore").getChild("ruolo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setRuolo(s);
            }
        });

        formazione2Giocatori.getChild("giocatore").getChild("maglia").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setNumero(s);
            }
        });

        formazione2Giocatori.getChild("giocatore").getChild("thumb2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                giocatore.setFoto(s);
            }
        });

        // Same as the formazione1 end listener, but it appends to formazione2.
        formazione2Giocatori.getChild("giocatore").setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (partiteTask != null) {
                    if (partiteTask.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }
                formazione2.add(giocatore.copy());
                giocatore.clear();
            }
        });

        try {
            // Any exception, including the cancellation RuntimeException from a listener, leaves
            // through this catch, so the caller never receives a partial list.
            Xml.parse(this.getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        return result;
    }
}
