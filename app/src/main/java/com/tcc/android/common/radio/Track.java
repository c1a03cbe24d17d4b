/*
 * Holds a stream URL and its type, and reads and writes the cached playlist file, one URL per
 * line, that RadioService plays from. readPlayListCache never returns an empty list: when the file
 * is missing, unreadable or empty, it returns only the default stream resource.
 */
package com.tcc.android.common.radio;

import android.content.Context;

import com.tcc.android.common.Util;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.tmw.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class Track extends TCCData {
    public String url;
    public String type;

    public Track(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public Track() {
    }

    public void clear() {
        this.url = null;
        this.type = null;
    }

    /**
     * The copy refers to the same String values, and since Strings cannot change, changing either
     * Track later does not affect the other.
     */
    public Track copy() {
        Track t = new Track();
        t.url = this.url;
        t.type = this.type;
        return t;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setType(String text) {
        // Setters trim surrounding whitespace; getters return the stored value unchanged.
        this.type = text.trim();
    }

    public void setUrl(String text) {
        this.url = text.trim();
    }

    public static List<String> readPlayListCache(Context context) {
        ArrayList<String> playlist = new ArrayList<>();

        // Any exception is swallowed, and lines read before an error are kept.
        try {
            File dirFile = Util.getDirFileCache(context);
            File fileNews = new File(dirFile + "/playlist.txt");
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileNews))) {
                String aLine;
                while((aLine = bufferedReader.readLine()) != null) {
                    playlist.add(aLine);
                }
            }
        } catch (Exception e) {
            ;
        }

        // fall back to the default stream when no cached playlist is available
        String url = context.getString(R.string.radio_stream);
        if (playlist.size() == 0) {
            playlist.add(url);
        }

        return playlist;
    }

    /**
     * Overwrites playlist.txt with text exactly as given, so callers must supply newline-separated
     * URLs; any error is ignored.
     */
    public static void writePlayListCache(Context context, String text) {
        try {
            File dirFileRuntime = Util.getDirFileCache(context);
            File fileRuntime = new File(dirFileRuntime + "/playlist.txt");
            FileOutputStream fileOutputStreamRuntime = new FileOutputStream(fileRuntime);
            try (OutputStreamWriter outputStreamWriterRuntime = new OutputStreamWriter(fileOutputStreamRuntime)) {
                outputStreamWriterRuntime.write(text);
            }
        } catch (Exception e) {
            ;
        }

    }
}
