/*
 * Turns the XML album feed under tmw/albums/album into a list of Gallery records through Android's
 * SAX element listeners. One mutable Gallery collects each child element's text as it closes, and
 * when the album element ends it gets a position, is copied into the result list and is cleared
 * for the next album. The owning async task is checked for cancellation at each album end. The
 * stream, URL and start offset come from BaseParser.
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
import com.tcc.android.common.media.data.Gallery;

import java.util.ArrayList;

public class GalleryParser extends BaseParser {
    /**
     * May be null, in which case cancellation is never checked and the whole feed is parsed.
     */
    public final TCCFragmentAsyncTask<ArrayList<TCCData>> asyncTask;

    public GalleryParser(TCCFragmentAsyncTask<ArrayList<TCCData>> tccFragmentInterface, String url, int start) {
        super(url, start);

        asyncTask = tccFragmentInterface;
    }

    public ArrayList<TCCData> parse() throws RuntimeException {
        final Gallery current = new Gallery();
        RootElement root = new RootElement("tmw");
        final ArrayList<TCCData> galleries = new ArrayList<>();

        Element parent = root.getChild("albums").getChild("album");

        parent.setEndElementListener(new EndElementListener() {
            public void end() {
                // Throwing inside the SAX callback stops Xml.parse; the catch below turns it into
                // a "Parse error" RuntimeException, so a cancel surfaces the same way as a bad
                // feed.
                if (asyncTask != null && asyncTask.isCancelled()) {
                    throw new RuntimeException("Task Canceled");
                }

                // Position is the page offset plus the albums already read: with start 20 the
                // third album gets 22.
                current.setPosition(getStart() + galleries.size());

                // A copy is stored because current is reused, and clearing stops fields of one
                // album carrying into the next when an element is absent.
                galleries.add(current.copy());
                current.clear();
            }
        });

        parent.getChild("id").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setId(body);
            }
        });

        parent.getChild("title").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setTitle(body);
            }
        });

        parent.getChild("total").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                // A non-numeric total throws NumberFormatException, which aborts the whole parse
                // through the catch below.
                current.setTotal(Integer.parseInt(body));
            }
        });

        parent.getChild("date").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setDate(body);
            }
        });

        parent.getChild("update").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setUpdate(body);
            }
        });

        parent.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setThumb(body);
            }
        });

        try {
            // The feed is decoded as ISO-8859-1.
            Xml.parse(getInputStream(), Xml.Encoding.ISO_8859_1, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException("Parse error: " + getUrl());
        }

        return galleries;
    }
}
