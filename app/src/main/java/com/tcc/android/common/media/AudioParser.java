/*
 * Fetches one page of audio clips from the media content API and turns the XML into Audio items.
 * The constructor builds the request URL from the codes and the start index. parse registers
 * android.sax listeners under tmw/media/audio: child elements fill one shared Audio, and the end
 * of each audio element stores a copy and clears it. Both cancellation and any stream or XML
 * failure surface as a RuntimeException.
 */
package com.tcc.android.common.media;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Audio;

import java.util.ArrayList;

public class AudioParser extends BaseParser {

    public final TCCFragmentAsyncTask<ArrayList<TCCData>> task;

    public AudioParser(TCCFragmentAsyncTask<ArrayList<TCCData>> task, String urlCode, String team, String archivio, String albums, String tags, int start) {
        super(String.format("https://%s.media.v1.contentapi.example/?type=media%s&tipo=2%s%s%s%s&start=%s", urlCode, team.trim().length() > 0 ? "&order=data_media%20desc" : "", "&archivio=" + archivio, (albums.trim().length() > 0 ? "&id_archivio=" + albums : ""), tags.trim().length() > 0 ? "&tagm=" + tags.replace(" ", "%20") : "", team.trim().length() > 0 ? "&ida=" + team : "", start), start);
        this.task = task;
    }

    public ArrayList<TCCData> parse() throws RuntimeException {

        // A single Audio collects the fields of the element being read. It is copied before
        // clear(), because otherwise every list entry would be the same emptied object.
        final Audio audio = new Audio();

        RootElement root = new RootElement("tmw");
        final ArrayList<TCCData> items = new ArrayList<>();
        Element audios = root.getChild("media").getChild("audio");

        audios.setEndElementListener(new EndElementListener() {
            public void end() {

                // Checked once per audio element. The exception stops Xml.parse, and the catch
                // below then rethrows it as a parse error.
                if (null != task && task.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }

                // Positions continue across pages. For example, with start 20 the third clip on
                // the page gets position 22.
                audio.setPosition(getStart() + items.size());
                items.add(audio.copy());

                audio.clear();

            }
        });

        audios.getChild("id").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setId(value);

            }
        });

        audios.getChild("album").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setAlbum(value);

            }
        });

        audios.getChild("description").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setDescription(value);

            }
        });

        audios.getChild("url").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setUrl(value);

            }
        });

        audios.getChild("date").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setDate(value);

            }
        });

        audios.getChild("durata").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setDurata(value);

            }
        });

        // Only thumb1 inside thumbs is read, and any other thumbnail is ignored.
        audios.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String value) {
                audio.setThumb(value);

            }
        });

        try {
            Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            // Any failure, cancellation included, is reported with the request URL and not with
            // the original cause.
            throw new RuntimeException("Parse error: " + getUrl());
        }

        return items;
    }

}
