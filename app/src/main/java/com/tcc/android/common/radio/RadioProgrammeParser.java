/*
 * Fetches a radio schedule as XML from a URL built from the environment, type and group, and turns
 * each programma element into a Programma in a list. parse() builds one mutable Programma, Track,
 * playlist buffer and pair of dates, and grabContent() registers SAX listeners that all write into
 * those shared objects while Xml.parse streams the document. Each finished programma is copied
 * into the result and the shared object is cleared. Playlist track URLs are joined into one string
 * and, when caching is on and a context exists, written to the playlist cache. The online flag
 * compares now against the programme's start and end times.
 */
package com.tcc.android.common.radio;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RadioProgrammeParser extends BaseParser {
    /**
     * Drives two things in the listeners: writing the playlist cache and computing each
     * programme's online flag.
     */
    public boolean saveToCache = false;

    public final Context context;
    /**
     * Set when the parser is built, not when parse() runs; it is the reference time for the online
     * flag.
     */
    public Date now = new Date();

    public RadioProgrammeParser(Context context, String env, String type, String group, boolean saveToCache) {
        super(String.format("https://%s.radio.v1.tccapis.com/?type=%s&g=%s", env,type,group));
        this.context = context;
        this.saveToCache = saveToCache;
    }

    public List<Programma> parse()
            throws RuntimeException {
        // These objects are shared by every listener, so one Programma and one Track are reused
        // for the whole document; the copy taken at each programma end keeps the list entries
        // independent.
        final List<Programma> programmi = new ArrayList<Programma>();
        final Programma programma = new Programma();
        final Track track = new Track();
        final StringBuilder trackBuilder = new StringBuilder();
        // Both dates start as the current day and time; only hours and minutes are replaced per
        // programme, and the seconds are zeroed so they do not affect the comparison with now.
        final Date startDate = new Date();
        final Date endDate = new Date();
        startDate.setSeconds(0);
        endDate.setSeconds(0);
        RootElement root = new RootElement("tmw");
        // Programmes sit at tmw/palinsesto/programma, while the playlist is read from
        // tmw/playlist.
        Element programm = root.getChild("palinsesto").getChild("programma");
        // Listeners must be registered before the content handler is taken from root, or the parse
        // would ignore these elements.
        grabContent(root,programmi,programma,track,trackBuilder,startDate,endDate, programm);

        try (InputStream in = getInputStream()) {
            // Listener code runs inside this call, so a bad time string or a stream failure
            // surfaces here and is rethrown as a RuntimeException; in that case no partial list is
            // returned.
            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return programmi;
    }




    private void grabContent(
            RootElement root,
            final List<Programma> programmi,
            final Programma programma,
            final Track track,
            final StringBuilder trackBuilder,
            final Date startDate,
            final Date endDate,
            Element programm){
        Element playlist = root.getChild("playlist");
        Element url = playlist.getChild("track").getChild("url");
        url.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                track.setUrl(body);
            }
        });

        Element type = playlist.getChild("track").getChild("type");
        type.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                track.setType(body);
            }
        });

        // At each track end its URL is appended to the buffer, newline-separated: tracks with URLs
        // u1 and u2 give "u1\nu2". The track is then cleared so the next one starts empty.
        playlist.getChild("track").setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (trackBuilder.length() > 0)
                    trackBuilder.append("\n");
                trackBuilder.append(track.getUrl());
                track.clear();
            }
        });

        // Runs once the whole playlist is closed, so the cache receives every track URL at once.
        playlist.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (saveToCache && context != null)
                    Track.writePlayListCache(context, trackBuilder.toString());
            }
        });

        programm.getChild("idalbum").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                programma.setIdAlbum(body);
            }
        });

        programm.getChild("nome").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                programma.setTitle(body);
            }
        });

        programm.getChild("descrizione_breve").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                programma.setDescription(body);
            }
        });

        programm.getChild("descrizione").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                programma.setLongDescription(body);
            }
        });

        programm.getChild("ora_inizio").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String hour) {
                // Only the first five characters are used, so "21:30:00" becomes "21:30", giving
                // hours 21 and minutes 30. A value shorter than five characters or without a colon
                // throws, which parse() rethrows.
                String body = hour.substring(0, 5);
                String[] hourMinutes = body.split(":");
                startDate.setHours(Integer.valueOf(hourMinutes[0]));
                startDate.setMinutes(Integer.valueOf(hourMinutes[1]));
                programma.setHourStart(body);
            }
        });

        // The dates are not reset between programmes, so a programme without ora_fine or
        // ora_inizio keeps the previous programme's time for that field.
        programm.getChild("ora_fine").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String hour) {
                String body = hour.substring(0, 5);
                String[] hourMinutes = body.split(":");
                endDate.setHours(Integer.valueOf(hourMinutes[0]));
                endDate.setMinutes(Integer.valueOf(hourMinutes[1]));
                programma.setHourEnd(body);
            }
        });

        programm.getChild("flag_replica").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String replica) {
                // Only the exact text "1" marks a replay; any other value, including "true", gives
                // false.
                programma.isReplica(replica.equals("1") ? true : false);
            }
        });

        programm.getChild("podcast").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                programma.setPodcast(body);
            }
        });

        programm.getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                programma.setThumb(body);
            }
        });

        programm.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // The online flag is set only when caching is on; otherwise it keeps whatever
                // clear() leaves. An end before the start is on the next day.
                if (saveToCache)
                    if (now.after(startDate) && (now.before(endDate) || endDate.before(startDate))) {
                        programma.isOnline(true);
                    }else{
                        programma.isOnline(false);
                    }
                // The copy is stored and the shared object cleared, since the same instance is
                // filled again by the next programma.
                programmi.add(programma.copy());
                programma.clear();
            }
        });
    }
}
