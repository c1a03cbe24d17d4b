/*
 * Downloads one live match feed and fills a new LiveData by registering android.sax listeners on
 * each element path, then running a single UTF-8 parse over the stream. Reusable holder objects
 * for a commentary entry, an event and a player collect fields while their element is open; at its
 * end a copy is appended to a list and the holder is cleared. With a previous LiveData that has
 * commentary and a cronaca stamp, the request carries dc, the old commentary is kept ahead of the
 * new entries, and a later correzione stamp marks the result modified. Any network, date or XML
 * error, and a cancelled task, ends the load with a RuntimeException.
 */
package com.tcc.android.common.live;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCAsyncTask;
import com.tcc.android.common.live.data.Live;
import com.tcc.android.common.live.data.LiveCronaca;
import com.tcc.android.common.live.data.LiveEvento;
import com.tcc.android.common.live.data.LiveInfo;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.data.Squadra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * Feed of one live match:
 *   https://<url_code>.live.v1.tccapis.com/?type=live&output=xml&id=<idlive>[&dc=<cronaca stamp>]
 * dc is the aggiornamenti/cronaca stamp of the previous load (space sent as %20); with it the
 * feed's cronaca holds only the entries whose ora is later than dc, which are appended to the
 * ones already loaded. Everything else is always sent in full. Stamps: cronaca = latest ora of
 * the match's commentary, correzione = last edit or removal of a published entry, partita and
 * formazioni = last change of those parts; each one empty or left out when there is none.
 * Elements of <live> named as in ListLiveParser have the same meaning and format (data_partita and
 * data_ultima_modifica "yyyy-MM-dd'T'HH:mm:ssz", e.g. +0100); ora, data and the aggiornamenti stamps are
 * "yyyy-MM-dd HH:mm:ss" (LiveData.DATE_FORMAT).
 * marcatori of a team: scorer lines shown under it (HTML allowed); giocatori: idsoggetto of the
 * players to tag in the line-ups, cambio "out,in". tipo of a commento: the icon code read by
 * LiveCronacaItem (0 = none). A correzione stamp later than the previous one (or a first
 * one) marks the data modified and LiveFragment loads the match again without dc.
 *
 * <tmw><live>
 *  <id>55</id><idtorneo>593</idtorneo><torneo>Serie A</torneo>
 *  <data_partita>2024-03-10T20:45:00+0100</data_partita><data_ultima_modifica>2024-03-10T21:10:00+0100</data_ultima_modifica>
 *  <diretta>1</diretta><titolo>note</titolo><idstato>1</idstato><stato>LIVE</stato><url>https://www.d/live/a-b</url>
 *  <squadra1><squadra>A</squadra><reti>1</reti><scudetto1>u</scudetto1><scudetto2>u</scudetto2><maglia_grande>u</maglia_grande>
 *   <marcatori><marcatore>Rossi 23'</marcatore></marcatori></squadra1>
 *  <squadra2><squadra>B</squadra><reti>0</reti>...</squadra2>
 *  <tempo_attuale><tempo>1T</tempo><evento_chiave>g</evento_chiave><minuto2>25</minuto2><recupero></recupero></tempo_attuale>
 *  <eventi><evento><data>2024-03-10 20:45:00</data><chiave>inizio</chiave><descrizione>Inizio primo tempo</descrizione></evento></eventi>
 *  <cronaca><commento><ora>2024-03-10 21:08:00</ora><minuto>23</minuto><recupero></recupero><tipo>1</tipo><testo>Gol di Rossi</testo></commento></cronaca>
 *  <info><modulo1>4-3-3</modulo1><modulo2>3-5-2</modulo2></info>
 *  <formazioni><squadra1><giocatore><idsoggetto>9</idsoggetto><soggetto>Rossi</soggetto><posizione>11</posizione>
 *   <ruolo>A</ruolo><maglia>9</maglia><thumb2>u</thumb2></giocatore></squadra1><squadra2>...</squadra2></formazioni>
 *  <giocatori><marcatori><idsoggetto>9</idsoggetto></marcatori><autogol/><ammoniti><idsoggetto>4</idsoggetto></ammoniti>
 *   <espulsi/><cambi><cambio>7,18</cambio></cambi></giocatori>
 *  <aggiornamenti><partita>2024-03-10 21:10:00</partita><cronaca>2024-03-10 21:08:00</cronaca>
 *   <formazioni>2024-03-10 19:45:00</formazioni><correzione></correzione></aggiornamenti>
 * </live></tmw>
 */
/**
 * Loads one live match into a new LiveData, reusing the commentary of the previous one.
 */
public class LiveDataLoader extends BaseParser {

    /**
     * May be null; it is read only while commentary entries are parsed, to stop the load once the
     * task is cancelled.
     */
    public final TCCAsyncTask<?> task;
    //Dati del caricamento precedente, usati se la cronaca e' incrementale
    public final LiveData previous;

    public LiveDataLoader(TCCAsyncTask<?> task, LiveData liveData, String urlCode, String idlive) {
        // dc is added only for an incremental load: the cronaca stamp is formatted with
        // LiveData.DATE_FORMAT and its single space becomes %20, so yyyy-MM-dd HH:mm:ss is sent as
        // yyyy-MM-dd%20HH:mm:ss.
        super(String.format("https://%s.live.v1.tccapis.com/?type=live&output=xml&id=%s%s", urlCode, idlive,
                isIncremental(liveData) ? "&dc=" + LiveData.DATE_FORMAT.format(liveData.getLastCheckCronaca()).replace(" ", "%20") : ""));
        this.task = task;
        // previous is set under the same test as dc, so the kept commentary always matches the
        // stamp sent.
        this.previous = isIncremental(liveData) ? liveData : null;
    }

    public static boolean isIncremental(LiveData liveData) {
        // All three must be present; if any is null the load is a full one and previous stays
        // null.
        return liveData != null && liveData.getLive() != null && liveData.getLastCheckCronaca() != null;
    }

    public LiveData load() throws RuntimeException {
        // Each call opens the stream again and builds a fresh LiveData.
        return parse();
    }

    public LiveData parse() throws RuntimeException {
        // The whole object graph is built before parsing, so every listener writes into objects
        // that already exist.
        final LiveData data = new LiveData();
        final Live live = new Live();
        final Partita partita = new Partita();
        final LiveInfo info = new LiveInfo();
        // Index 0 is squadra1 and index 1 is squadra2, matching the loop variable n minus one.
        final Squadra[] squadre = { new Squadra(), new Squadra() };
        final List<LiveCronaca> cronaca = new ArrayList<LiveCronaca>();
        final LiveCronaca commento = new LiveCronaca();
        final LiveEvento evento = new LiveEvento();
        final Giocatore giocatore = new Giocatore();

        if (previous != null) {
            // The old entries go first, so new entries parsed from the feed land after them; the
            // old stamp is carried over so it survives a feed whose cronaca stamp is empty.
            cronaca.addAll(previous.getLive().getCronaca());
            data.setLastCheckCronaca(previous.getLastCheckCronaca());
        }
        partita.setSquadra1(squadre[0]);
        partita.setSquadra2(squadre[1]);
        partita.setLive(info);
        // The empty lists are created here because the end listeners only append to them.
        info.setEventi(new ArrayList<LiveEvento>());
        live.setPartita(partita);
        live.setCronaca(cronaca);
        live.setFormazione1(new ArrayList<Giocatore>());
        live.setFormazione2(new ArrayList<Giocatore>());
        data.setLive(live);

        RootElement root = new RootElement("tmw");
        Element tagLive = root.getChild("live");

        tagLive.getChild("id").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The live id goes into the LiveInfo, not into the match.
                info.setId(s);
            }
        });

        tagLive.getChild("idtorneo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setIdTorneo(s);
            }
        });

        tagLive.getChild("torneo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setTorneo(s);
            }
        });

        tagLive.getChild("data_partita").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // data_partita and data_ultima_modifica use the zoned format of ListLiveParser,
                // unlike the event and commentary dates below.
                partita.setData(parseDate(ListLiveParser.dateFormat, s));
            }
        });

        tagLive.getChild("data_ultima_modifica").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.setUltimaModifica(parseDate(ListLiveParser.dateFormat, s));
            }
        });

        tagLive.getChild("diretta").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Only the exact text 1, after trimming, marks the match as a direct broadcast;
                // anything else is false.
                info.setDiretta(s.trim().equals("1"));
            }
        });

        tagLive.getChild("titolo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setNote(s);
            }
        });

        tagLive.getChild("idstato").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // idstato fills the match state, while stato below fills the LiveInfo state.
                partita.setStato(s);
            }
        });

        tagLive.getChild("stato").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.setStato(s);
            }
        });

        tagLive.getChild("url").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The same link is stored both as the live url and as the match page.
                info.setUrl(s);
                partita.setPagina(s);
            }
        });

        // The same listeners are registered for squadra1 and squadra2; n and squadra are copied
        // into finals so each closure writes to its own side.
        for (int i = 1; i <= 2; i++) {
            final int n = i;
            final Squadra squadra = squadre[i - 1];
            Element tagTeam = tagLive.getChild("squadra" + i);

            tagTeam.getChild("squadra").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    squadra.setNome(s);
                }
            });

            tagTeam.getChild("reti").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    // Goals are kept as text on the match, per side, not on the team object.
                    if (n == 1) partita.setRetiRis1(s); else partita.setRetiRis2(s);
                }
            });

            tagTeam.getChild("retirig").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    if (n == 1) partita.addRigori1(s); else partita.addRigori2(s);
                }
            });

            tagTeam.getChild("scudetto1").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    squadra.setUrlScudettoPiccolo(s);
                }
            });

            tagTeam.getChild("scudetto2").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    squadra.setUrlScudettoGrande(s);
                }
            });

            tagTeam.getChild("maglia_grande").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    squadra.setUrlMaglia(s);
                }
            });

            tagTeam.getChild("marcatori").getChild("marcatore").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    // Each marcatore line is added in feed order to the scorers of its side.
                    if (n == 1) info.addMarcatori1(s); else info.addMarcatori2(s);
                }
            });

            // Line-up players sit under formazioni/squadraN, a different path from the team header
            // above.
            Element tagGiocatore = tagLive.getChild("formazioni").getChild("squadra" + i).getChild("giocatore");

            tagGiocatore.getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    // One giocatore holder serves both line-ups; that works because one player
                    // element closes before the next opens.
                    giocatore.setIdGiocatore(s);
                }
            });

            tagGiocatore.getChild("soggetto").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    giocatore.setNome(s);
                }
            });

            tagGiocatore.getChild("posizione").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    // An empty or non-numeric posizione is skipped, leaving whatever value clear()
                    // left in the holder.
                    try {
                        giocatore.setPosizione(Integer.parseInt(s));
                    } catch (Exception ex) {
                        // Do nothing
                    }
                }
            });

            tagGiocatore.getChild("ruolo").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    giocatore.setRuolo(s);
                }
            });

            tagGiocatore.getChild("maglia").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    giocatore.setNumero(s);
                }
            });

            tagGiocatore.getChild("thumb2").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String s) {
                    giocatore.setFoto(s);
                }
            });

            tagGiocatore.setEndElementListener(new EndElementListener() {
                @Override
                public void end() {
                    // A copy is stored, and clearing it afterwards keeps a field missing from the
                    // next player from carrying over from this one.
                    if (n == 1) live.addGiocatore1(giocatore.copy()); else live.addGiocatore2(giocatore.copy());
                    giocatore.clear();
                }
            });
        }

        Element tagTempoAttuale = tagLive.getChild("tempo_attuale");

        tagTempoAttuale.getChild("tempo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The current period fields go straight into the LiveInfo, with no date parsing.
                info.setTempo(s);
            }
        });

        tagTempoAttuale.getChild("evento_chiave").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.setEventoChiave(s);
            }
        });

        tagTempoAttuale.getChild("minuto2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.setMinuto(s);
            }
        });

        tagTempoAttuale.getChild("recupero").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.setRecupero(s);
            }
        });

        //Eventi
        Element tagEvento = tagLive.getChild("eventi").getChild("evento");

        tagEvento.getChild("data").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // An event date that does not match LiveData.DATE_FORMAT aborts the whole load
                // through parseDate.
                evento.setData(parseDate(LiveData.DATE_FORMAT, s));
            }
        });

        tagEvento.getChild("chiave").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                evento.setChiave(s);
            }
        });

        tagEvento.getChild("descrizione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                evento.setDescrizione(s);
            }
        });

        tagEvento.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Same copy-then-clear pattern as the players, so each event is a separate object.
                info.getEventi().add(evento.copy());
                evento.clear();
            }
        });

        //Cronaca
        Element tagCommento = tagLive.getChild("cronaca").getChild("commento");

        tagCommento.getChild("ora").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The commentary time is parsed with LiveData.DATE_FORMAT, the format also used to
                // send dc.
                commento.setData(parseDate(LiveData.DATE_FORMAT, s));
            }
        });

        tagCommento.getChild("minuto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                commento.setMinuto(s);
            }
        });

        tagCommento.getChild("recupero").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                commento.setRecupero(s);
            }
        });

        tagCommento.getChild("tipo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The icon code is stored as the raw text.
                commento.setType(s);
            }
        });

        tagCommento.getChild("testo").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                commento.setTesto(s);
            }
        });

        tagCommento.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Checked once per finished entry; the exception leaves the SAX parse and is
                // rewrapped by the catch below.
                if (task != null && task.isCancelled())
                    throw new RuntimeException("Task Canceled");
                // New entries are appended after the ones copied from the previous load.
                cronaca.add(commento.copy());
                commento.clear();
            }
        });

        //Giocatori da segnalare nelle formazioni
        Element tagGiocatori = tagLive.getChild("giocatori");

        tagGiocatori.getChild("marcatori").getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // These lists hold idsoggetto values that match the idsoggetto of line-up players,
                // so the line-ups can tag them.
                info.addMarcatore(s);
            }
        });

        tagGiocatori.getChild("autogol").getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.addAutogol(s);
            }
        });

        tagGiocatori.getChild("ammoniti").getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.addAmmonito(s);
            }
        });

        tagGiocatori.getChild("espulsi").getChild("idsoggetto").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                info.addEspulso(s);
            }
        });

        tagGiocatori.getChild("cambi").getChild("cambio").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // The cambio text, out and in ids joined by a comma, is stored unsplit.
                info.addCambio(s);
            }
        });

        //Moduli
        tagLive.getChild("info").getChild("modulo1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Both formations come from the info element and are stored on the match.
                partita.setModulo1(s);
            }
        });

        tagLive.getChild("info").getChild("modulo2").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                partita.setModulo2(s);
            }
        });

        //Date degli ultimi aggiornamenti
        Element tagAggiornamenti = tagLive.getChild("aggiornamenti");

        tagAggiornamenti.getChild("partita").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // Blank stamps are ignored, so that stamp stays null instead of failing to parse.
                if (s.trim().length() > 0) data.setLastCheckPartitaFromString(s.trim());
            }
        });

        tagAggiornamenti.getChild("cronaca").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                // A blank cronaca stamp keeps the value carried from the previous load, so the
                // next dc does not go back to a full load.
                if (s.trim().length() > 0) data.setLastCheckCronacaFromString(s.trim());
            }
        });

        tagAggiornamenti.getChild("formazioni").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (s.trim().length() > 0) data.setLastCheckFormazioniFromString(s.trim());
            }
        });

        tagAggiornamenti.getChild("correzione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                if (s.trim().length() > 0) data.setLastCheckCorrezioneFromString(s.trim());
            }
        });

        try {
            // Any failure here, including a date error, the cancellation and a network error,
            // becomes one RuntimeException naming the URL.
            Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception ex) {
            throw new RuntimeException("Parse error: " + getUrl(), ex);
        }

        // Una correzione successiva al caricamento precedente rende superata la cronaca gia' caricata
        if (previous != null && data.getLastCheckCorrezione() != null
                && (previous.getLastCheckCorrezione() == null || data.getLastCheckCorrezione().after(previous.getLastCheckCorrezione()))) {
            // Only incremental loads are checked: a correzione with no earlier one marks the data
            // modified, and so does a later one, while an equal stamp does not, because after is
            // strict.
            data.isModified(true);
        }

        // On a full load previous is null, so the result is never marked modified here.
        return data;
    }

    //Una data malformata interrompe il caricamento
    public static Date parseDate(SimpleDateFormat format, String s) {
        // The text is trimmed first; a value that does not parse, including an empty one, is
        // rethrown unchecked and stops the parse.
        try {
            return format.parse(s.trim());
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
    }
}
