package util;

/**
 * Builds query string parameters for the feed urls.
 */
public class ParamFormatter {

    /**
     * Returns the parameter with its prefix, e.g. prefixed("&idt=", "12") gives "&idt=12".
     */
    public static String prefixed(String prefix, String value) {
        // The value is appended without URL encoding. A null value produces the text "null".
        return prefix + value;
    }
}
