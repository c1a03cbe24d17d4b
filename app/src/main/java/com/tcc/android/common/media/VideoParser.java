/*
 * Fetches and parses the XML video feed under tmw/media/video into Video records. The constructor
 * builds the query URL from the site code, archive, tag and offset; parse registers SAX listeners
 * that fill one reused Video and, at each video end, number it, copy it into the list and clear
 * it. Cancellation of the owning task is checked at each video end and aborts the parse.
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
import com.tcc.android.common.media.data.Video;

import java.util.ArrayList;

public class VideoParser extends BaseParser {
    public final TCCFragmentAsyncTask<ArrayList<TCCData>> asyncTask;

    public VideoParser(TCCFragmentAsyncTask<ArrayList<TCCData>> tccFragmentAsyncTask, String urlCode, String archivio, String tag, int offset) {
        super(String.format(
                "https://%s.media.v1.tccapis.com/?type=media&tipo=4%s%s&start=%s",
                urlCode,
                archivio.trim().length() > 0 ? ("&id_archivio=" + archivio) : "",
                tag.trim().length() > 0 ? ("&tagm=" + tag.replace(" ", "%20")) : "",
                offset
        ), offset);

        asyncTask = tccFragmentAsyncTask;
    }

    public ArrayList<TCCData> parse() throws RuntimeException {
        final Video current = new Video();
        RootElement root = new RootElement("tmw");
        final ArrayList<TCCData> videos = new ArrayList<>();

        Element parent = root.getChild("media").getChild("video");

        parent.setEndElementListener(new EndElementListener() {
            public void end() {
                // The throw ends Xml.parse and is rethrown below as a parse error; VideoFragment's
                // task catches it and returns null.
                if (asyncTask != null && asyncTask.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }

                // With offset 20, the videos on this page get positions 20, 21, 22 and so on.
                current.setPosition(getStart() + videos.size());

                // Copy then clear, because current is reused and a missing element must not keep
                // the previous video's value.
                videos.add(current.copy());
                current.clear();
            }
        });

        parent.getChild("id").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setId(body);
            }
        });

        parent.getChild("album").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setAlbum(body);
            }
        });

        parent.getChild("description").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setDescription(body);
            }
        });

        parent.getChild("url").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setUrl(body);
            }
        });

        parent.getChild("date").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setDate(body);
            }
        });

        parent.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setThumb(body);
            }
        });

        try {
            // This feed is decoded as UTF-8, while the gallery and photo parsers use ISO-8859-1.
            Xml.parse(getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException("Parse error: " + getUrl());
        }

        return videos;
    }
}
