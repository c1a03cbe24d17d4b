package app.measurement;

/**
 * Checks that a byte range is complete, well-formed UTF-8: no overlong forms, no surrogates, no
 * code point above U+10FFFF and no sequence cut off at the limit.
 */
public class Utf8Validator {
    public boolean isValidUtf8(byte[] bytes, int index, int limit) {
        while (index < limit) {
            // Bytes are signed, so ASCII is >= 0 and every lead or continuation byte is negative.
            int b = bytes[index++];
            if (b >= 0) {
                continue;
            }
            if (b < (byte) 0xC2) {
                // A continuation byte, or the lead of an overlong two-byte form.
                return false;
            }
            if (b < (byte) 0xE0) {
                // Continuation bytes lie in 0x80..0xBF, so as signed bytes they must not exceed
                // (byte) 0xBF; a sequence cut off at limit also fails.
                if (index >= limit || bytes[index++] > (byte) 0xBF) {
                    return false;
                }
            } else if (b < (byte) 0xF0) {
                if (index + 1 >= limit) {
                    return false;
                }
                int b2 = bytes[index++];
                // 0xE0 needs a second byte of at least 0xA0 to avoid overlong forms; 0xED needs
                // one below 0xA0 to keep out U+D800..U+DFFF.
                if (b2 > (byte) 0xBF
                        || (b == (byte) 0xE0 && b2 < (byte) 0xA0)
                        || (b == (byte) 0xED && b2 >= (byte) 0xA0)
                        || bytes[index++] > (byte) 0xBF) {
                    return false;
                }
            } else {
                if (index + 2 >= limit) {
                    return false;
                }
                int b2 = bytes[index++];
                // Lead and second byte together must give a code point in U+10000..U+10FFFF.
                if (b > (byte) 0xF4 || b2 > (byte) 0xBF
                        || (b == (byte) 0xF0 && b2 < (byte) 0x90)
                        || (b == (byte) 0xF4 && b2 >= (byte) 0x90)
                        || bytes[index++] > (byte) 0xBF
                        || bytes[index++] > (byte) 0xBF) {
                    return false;
                }
            }
        }
        return true;
    }
}
