/*
 * Turns the XML photo feed under tmw/photos/photo into a list of Photo objects with Android SAX
 * listeners. Child element text fills one reused Photo; when a photo element closes it is
 * numbered, copied into the list and cleared. Each photo end checks whether the grid gallery task
 * was cancelled and aborts by throwing if so.
 */
package com.tcc.android.common.media;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.media.data.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoParser extends BaseParser {
    /**
     * May be null, which skips the cancellation check.
     */
    public final GridGalleryFragment.GridGalleryAsyncTask asyncTask;

    public PhotoParser(GridGalleryFragment.GridGalleryAsyncTask gridGalleryAsyncTask, String url) {
        // No start offset is passed here, so getStart() below returns whatever BaseParser holds
        // for a URL-only construction.
        super(url);

        asyncTask = gridGalleryAsyncTask;
    }

    public List<Photo> parse() throws RuntimeException {
        final Photo current = new Photo();
        RootElement root = new RootElement("tmw");
        final List<Photo> photos = new ArrayList<>();

        Element parent = root.getChild("photos").getChild("photo");

        parent.setEndElementListener(new EndElementListener() {
            public void end() {
                if (asyncTask != null && asyncTask.isCancelled()) {
                    // The exception leaves Xml.parse and is rethrown by the catch below as a
                    // "Parse error" with the URL.
                    throw new RuntimeException("Task Canceled");
                }

                // Position is the base start plus the photos already collected, so the first photo
                // gets exactly getStart().
                current.setPosition(getStart() + photos.size());

                // Copy then clear, because current is shared by every listener and reused for each
                // photo.
                photos.add(current.copy());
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

        // All three thumbnail sizes are read from the thumbs element, unlike the gallery and video
        // parsers, which take only thumb1.
        parent.getChild("thumbs").getChild("thumb1").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setThumb1(body);
            }
        });

        parent.getChild("thumbs").getChild("thumb2").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setThumb2(body);
            }
        });

        parent.getChild("thumbs").getChild("thumb3").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                current.setThumb3(body);
            }
        });

        try {
            // Any I/O or XML failure, including the cancellation throw, is reported as a
            // RuntimeException naming the URL.
            Xml.parse(getInputStream(), Xml.Encoding.ISO_8859_1, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException("Parse error: " + getUrl());
        }

        return photos;
    }
}
