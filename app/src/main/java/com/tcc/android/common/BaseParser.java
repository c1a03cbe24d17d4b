package com.tcc.android.common;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base of the XML feed parsers: keeps the feed url and the paging start, and opens the stream.
 */
public class BaseParser {

    public final String url;
    public final int start;

    public BaseParser(String url) {
        // Without an explicit start the parser begins paging at 0.
        this(url, 0);
    }

    public BaseParser(String url, int start) {
        this.url = url;
        this.start = start;
    }

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }

    /**
     * Opens the feed through Util.getTCCInputStream; the caller closes the stream.
     */
    public InputStream getInputStream() {
        try {
            return Util.getTCCInputStream(new URL(url));
        } catch (MalformedURLException e) {
            // A malformed url becomes an unchecked exception wrapping MalformedURLException, so
            // callers need no checked handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Subclasses return their own result type.
     */
    public Object parse() throws RuntimeException {
        // The base class returns null; only subclasses produce a result.
        return null;
    }
}
