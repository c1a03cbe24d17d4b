/*
 * Builds a query URL for the tornei endpoint with the gruppi extra and parses the XML reply into a
 * list of Torneo objects, each holding its Gruppo entries, which in turn hold Girone entries. Text
 * listeners fill three scratch objects, one per nesting level. When a girone, gruppo or torneo
 * element closes, its end listener copies the scratch object into its parent (or into the result)
 * and clears it. Cancellation of the task is checked once per torneo.
 */
package com.tcc.android.common.tccdb.parser;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.tccdb.data.Girone;
import com.tcc.android.common.tccdb.data.Gruppo;
import com.tcc.android.common.tccdb.data.Torneo;

import util.ParamFormatter;

import java.util.ArrayList;
import java.util.List;

public class TorneiParser extends BaseParser {

    /**
     * May be null, in which case cancellation is never checked.
     */
    public final TCCFragmentAsyncTask<List<Torneo>> torneiTask;

    /**
     * Lists tornei filtered by any non-blank nazione, idCompetizione and idSquadra, paging with
     * start, which is also handed to BaseParser.
     */
    public TorneiParser(TCCFragmentAsyncTask<List<Torneo>> task, String subdomain,
                        String nazione, String idCompetizione, String idSquadra, int start) {
        super(String.format("https://%s.tccdb.v1.tccapis.com/?a=tornei&thumbsize=100&extra=gruppi%s%s%s&start=%s",
                subdomain,
                (nazione.trim().length() > 0) ? ParamFormatter.prefixed("&naz=", nazione) : "",
                (idCompetizione.trim().length() > 0) ? ParamFormatter.prefixed("&idc=", idCompetizione) : "",
                (idSquadra.trim().length() > 0) ? ParamFormatter.prefixed("&ids=", idSquadra) : "",
                start), start);

        torneiTask = task;
    }

    /**
     * Fetches a single torneo; idTorneo is formatted into the URL as given, without ParamFormatter
     * or a blank check, and no start offset is passed on.
     */
    public TorneiParser(TCCFragmentAsyncTask<List<Torneo>> task, String subdomain, String idTorneo) {
        super(String.format("https://%s.tccdb.v1.tccapis.com/?a=tornei&thumbsize=100&idt=%s&extra=gruppi",
                subdomain,
                idTorneo));
        torneiTask = task;
    }

    @Override
    public List<Torneo> parse() throws RuntimeException {
        final List<Torneo> result = new ArrayList<Torneo>();
        final Torneo torneo = new Torneo();
        final Gruppo gruppo = new Gruppo();
        final Girone girone = new Girone();

        // Only tmw > tornei > torneo is matched; girone sits under gruppi > gruppo > gironi, and
        // vincitore sits under that girone.
        RootElement root = new RootElement("tmw");
        Element tmw = root.getChild("tornei").getChild("torneo");

        Element gruppi = tmw.getChild("gruppi").getChild("gruppo");
        Element gironi = gruppi.getChild("gironi").getChild("girone");
        Element vincitori = gironi.getChild("vincitori").getChild("vincitore");

        // Runs after every gruppo inside the torneo has already been copied in by the gruppo
        // listener, so the copy carries the full tree.
        tmw.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (torneiTask != null) {
                    if (torneiTask.isCancelled()) {
                        throw new RuntimeException("Task Canceled");
                    }
                }
                result.add(torneo.copy());
                torneo.clear();
            }
        });

        tmw.getChild("idtorneo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setIdTorneo(s);
            }
        });

        tmw.getChild("idcompetizione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setIdCompetizione(s);
            }
        });

        tmw.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setNome(s);
            }
        });

        tmw.getChild("stagione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setStagione(s);
            }
        });

        tmw.getChild("colore").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setColore(s);
            }
        });

        tmw.getChild("thumb").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setThumb(s);
            }
        });

        tmw.getChild("archivio").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                torneo.setArchivio(s);
            }
        });

        tmw.getChild("ngruppi").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Integer.parseInt throws on empty or non-numeric text; that NumberFormatException
                // escapes the listener and Xml.parse and fails the whole call. The same holds for
                // the numeric girone fields below.
                torneo.setNumGruppi(Integer.parseInt(s));
            }
        });

        // Gruppi
        gruppi.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Each girone was added to gruppo as it closed, so the copy taken here includes
                // them.
                torneo.addGruppo(gruppo.copy());
                gruppo.clear();
            }
        });

        gruppi.getChild("idgruppo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                gruppo.setIdGruppo(s);
            }
        });

        gruppi.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                gruppo.setNome(s);
            }
        });

        gruppi.getChild("flag_qualificazione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The flag is only ever set to true here; gruppo.clear() runs after each gruppo
                // closes.
                if (s.equals("1")) {
                    gruppo.setFlagQualificazione(true);
                }
            }
        });

        // Gironi
        gironi.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Called once per girone anywhere in the torneo. The girone's vincitori are also
                // pushed up into the torneo, so the torneo collects winners from all its gironi.
                torneo.incNumGironi();
                for (String v : girone.getVincitori()) {
                    torneo.addVincitore(v);
                }
                // Torneo fields are read when the girone closes, so only those whose elements came
                // earlier in the torneo element are copied; later ones would leave the girone with
                // the cleared values. thumb is copied only when non-null.
                if (torneo.getThumb() != null) {
                    girone.setThumb(torneo.getThumb());
                }
                girone.setTorneoId(torneo.getIdTorneo());
                girone.isArchivio(torneo.isArchivio());
                girone.setTorneoNome(torneo.getNome());
                girone.setTorneoStagione(torneo.getStagione());
                // The copy goes into the gruppo scratch object, which reaches the torneo only when
                // the gruppo closes.
                gruppo.addGirone(girone.copy());
                girone.clear();
            }
        });

        gironi.getChild("idgirone").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setIdGirone(s);
            }
        });

        gironi.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setNome(s);
            }
        });

        gironi.getChild("codice").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setCodice(s);
            }
        });

        gironi.getChild("fase").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setFase(s);
            }
        });

        gironi.getChild("squadre").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setSquadre(s);
            }
        });

        gironi.getChild("giornate").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setNumGiornateTotale(Integer.parseInt(s));
            }
        });

        gironi.getChild("giornata_attuale").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setNumGiornateGiocate(Integer.parseInt(s));
            }
        });

        gironi.getChild("flag_classifica").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setFlagClassifica(Integer.parseInt(s));
            }
        });

        gironi.getChild("flag_sd").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setFlagSD(Integer.parseInt(s));
            }
        });

        gironi.getChild("flag_ar").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                girone.setFlagAR(Integer.parseInt(s));
            }
        });


        // Vincitori
        vincitori.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Each vincitore nome is appended to the current girone, so several winners
                // accumulate until the girone closes.
                girone.addVincitore(s);
            }
        });

        try {
            // A cancellation thrown in the torneo listener or a parse failure arrives here and is
            // rethrown wrapped; result is returned only when the whole document parses.
            Xml.parse(this.getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        return result;
    }
}
