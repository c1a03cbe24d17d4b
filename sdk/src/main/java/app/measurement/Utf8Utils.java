/*
 * UTF-8 helpers for Java character sequences: measure the encoded byte length, encode into a
 * caller's byte range, pack a partial multi-byte sequence into one int, and check bytes through a
 * shared Utf8Validator. Both encoding and measuring reject unpaired surrogates with
 * UnpairedSurrogateException. The validator is created once when the class loads.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.s_2;

public final class Utf8Utils {
    /**
     * Shared validator behind isValidUtf8, assigned once in the static block.
     */
    public static final Utf8Validator emptySchema;

    static {
        if (h0_2.e && h0_2.d) {
            int unused = s_2.a;
        }
        emptySchema = new EmptyExtensionSchema();
    }

    // Combines the lead byte at index - 1 with the remaining bytes up to limit, or -1 if malformed.
    public static int computeUtf8Partial(byte[] bytes, int index, int limit) {
        // Requires index of at least 1, and limit - index must be 0, 1 or 2; any other span
        // reaches the AssertionError.
        byte first = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return first <= -12 ? first : -1;
            case 1:
                byte second = bytes[index];
                // The lead byte must be -12 or less and each trailing byte -65 or less, that is
                // 0xBF or below unsigned. Bytes sign-extend before the XOR, e.g. 0xE2 then 0x82
                // give 0xFFFFFFE2 ^ 0xFFFF8200 = 0x7DE2.
                if (first <= -12 && second <= -65) {
                    return first ^ (second << 8);
                }
                break;
            case 2:
                byte middle = bytes[index];
                byte last = bytes[index + 1];
                if (first <= -12 && middle <= -65 && last <= -65) {
                    return (last << 16) ^ (first ^ (middle << 8));
                }
                break;
            default:
                throw new AssertionError();
        }
        return -1;
    }

    public static int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length) {
        int next;
        int asciiPos;
        int utf16Length = sequence.length();
        // limit is one past the last writable byte; the method returns the position after the last
        // byte written.
        int limit = length + offset;
        int index = 0;
        while (true) {
            // ASCII fast path: copies chars below 128 one byte each until it meets a non-ASCII
            // char or the end of the output range.
            if (index < utf16Length && (asciiPos = index + offset) < limit) {
                char c = sequence.charAt(index);
                if (c >= 128) {
                    break;
                }
                bytes[asciiPos] = (byte) c;
                index++;
            } else {
                break;
            }
        }
        // Every char was ASCII and fit, e.g. "abc" at offset 5 returns 8.
        if (index == utf16Length) {
            return offset + utf16Length;
        }
        int pos = offset + index;
        while (index < utf16Length) {
            char c = sequence.charAt(index);
            if (c >= 128 || pos >= limit) {
                // Chars below 2048 take two bytes. 960 is 0x3C0 and its extra high bit is lost in
                // the byte cast, and '?' is the mask 63; e.g. é (233) becomes 0xC3 0xA9.
                if (c < 2048 && pos <= limit - 2) {
                    int pos1 = pos + 1;
                    bytes[pos] = (byte) ((c >>> 6) | 960);
                    pos = pos1 + 1;
                    bytes[pos1] = (byte) ((c & '?') | 128);
                } else if ((c < 55296 || c > 57343) && pos <= limit - 3) {
                    int pos1 = pos + 1;
                    bytes[pos] = (byte) ((c >>> '\f') | 480);
                    int pos2 = pos1 + 1;
                    bytes[pos1] = (byte) (((c >>> 6) & 63) | 128);
                    pos = pos2 + 1;
                    bytes[pos2] = (byte) ((c & '?') | 128);
                } else if (pos <= limit - 4) {
                    // A surrogate needs a valid high/low pair, written as four bytes from the
                    // combined code point; index then moves past the low half.
                    int lowIndex = index + 1;
                    if (lowIndex != sequence.length()) {
                        char low = sequence.charAt(lowIndex);
                        if (Character.isSurrogatePair(c, low)) {
                            int codePoint = Character.toCodePoint(c, low);
                            int pos1 = pos + 1;
                            bytes[pos] = (byte) ((codePoint >>> 18) | 240);
                            int pos2 = pos1 + 1;
                            bytes[pos1] = (byte) (((codePoint >>> 12) & 63) | 128);
                            int pos3 = pos2 + 1;
                            bytes[pos2] = (byte) (((codePoint >>> 6) & 63) | 128);
                            bytes[pos3] = (byte) ((codePoint & 63) | 128);
                            pos = pos3 + 1;
                            index = lowIndex;
                            index++;
                            continue;
                        } else {
                            index = lowIndex;
                        }
                    }
                    // Every path here reports the index of c itself, whether c is the last char or
                    // its next char does not complete a pair.
                    throw new UnpairedSurrogateException(lowIndex - 1, utf16Length);
                } else if (c < 55296 || c > 57343 || ((next = index + 1) != sequence.length() && Character.isSurrogatePair(c, sequence.charAt(next)))) {
                    StringBuilder sb = new StringBuilder(46);
                    sb.append("Failed writing ");
                    sb.append(c);
                    sb.append(" at index ");
                    sb.append(pos);
                    throw new ArrayIndexOutOfBoundsException(sb.toString());
                } else {
                    throw new UnpairedSurrogateException(index, utf16Length);
                }
            } else {
                bytes[pos] = (byte) c;
                pos++;
            }
            index++;
        }
        return pos;
    }

    public static int encodedLength(CharSequence sequence) {
        int utf16Length = sequence.length();
        int extra = 0;
        int index = 0;
        // Skips the ASCII prefix; each of those chars is already counted as one byte in
        // utf8Length.
        while (index < utf16Length && sequence.charAt(index) < 128) {
            index++;
        }
        int utf8Length = utf16Length;
        while (index < utf16Length) {
            char c = sequence.charAt(index);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 when c is 128 or more and 0 otherwise, e.g. 127 - 233 =
                // -106 gives 1, adding a two-byte char's second byte without a branch.
                utf8Length += (127 - c) >>> 31;
                index++;
                continue;
            }
            // from here on characters may need three or four bytes
            int remainingLength = sequence.length();
            while (index < remainingLength) {
                char c2 = sequence.charAt(index);
                if (c2 < 2048) {
                    extra += (127 - c2) >>> 31;
                } else {
                    // Each char of 2048 or more adds two bytes to its one base byte; for a
                    // surrogate pair the low half is skipped, so the pair's two base bytes plus
                    // these two make four.
                    extra += 2;
                    if (55296 <= c2 && c2 <= 57343) {
                        // A code point below 65536 here means the surrogate did not form a pair.
                        if (Character.codePointAt(sequence, index) < 65536) {
                            throw new UnpairedSurrogateException(index, remainingLength);
                        }
                        index++;
                    }
                }
                index++;
            }
            utf8Length += extra;
            break;
        }
        // utf8Length is an int, so a total past Integer.MAX_VALUE wraps below utf16Length; the
        // message adds 2^32 to show the true count.
        if (utf8Length < utf16Length) {
            throw new IllegalArgumentException(new StringBuilder(54).append("UTF-8 length does not fit in int: ").append(((long) utf8Length) + 4294967296L).toString());
        }
        return utf8Length;
    }

    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Delegates to the shared emptySchema validator.
        return emptySchema.isValidUtf8(bytes, index, limit);
    }
}
