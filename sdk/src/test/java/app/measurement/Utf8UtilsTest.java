/*
 * Checks the UTF-8 helpers against the JDK: length, offset writes, unpaired surrogates, small
 * buffers, partial-sequence state and malformed input.
 */
package app.measurement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class Utf8UtilsTest {
    /**
     * Covers every UTF-8 width: 1 + 2 + 3 + 4 + 1 bytes, 11 in all, with the emoji written as a
     * surrogate pair.
     */
    private static final String MIXED = "aé€\uD83D\uDE00z";

    @Test
    public void encodesLikeTheJdk() {
        byte[] expected = MIXED.getBytes(StandardCharsets.UTF_8);
        assertEquals(expected.length, Utf8Utils.encodedLength(MIXED));
        byte[] out = new byte[expected.length + 2];
        // The result is the end position, not the byte count: 11 bytes from offset 2 return 13.
        assertEquals(expected.length + 2, Utf8Utils.encodeUtf8(MIXED, out, 2, expected.length));
        assertArrayEquals(expected, Arrays.copyOfRange(out, 2, out.length));
        assertEquals(3, Utf8Utils.encodeUtf8("abc", new byte[3], 0, 3));
        assertTrue(Utf8Utils.isValidUtf8(expected, 0, expected.length));
    }

    @Test
    public void reportsUnpairedSurrogateIndex() {
        // The reported index is the lone surrogate's own: a high one at the end, a stray low one,
        // or a high one followed by a non-surrogate.
        assertUnpaired("a\uD800", 1);
        assertUnpaired("ab\uDC00", 2);
        assertUnpaired("\uD800x", 0);
        try {
            Utf8Utils.encodedLength("ab\uD800c");
            fail();
        } catch (UnpairedSurrogateException e) {
            assertEquals("Unpaired surrogate at index 2 of 4", e.getMessage());
        }
    }

    private static void assertUnpaired(String s, int index) {
        try {
            Utf8Utils.encodeUtf8(s, new byte[16], 0, 16);
            fail(s);
        } catch (UnpairedSurrogateException e) {
            assertEquals("Unpaired surrogate at index " + index + " of " + s.length(), e.getMessage());
        }
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void failsWhenTheBufferIsTooSmall() {
        // "aé" needs 3 bytes and the buffer holds 2, so the encoder fails with the array's own
        // exception.
        Utf8Utils.encodeUtf8("aé", new byte[2], 0, 2);
    }

    @Test
    public void computesPartialState() {
        byte[] b = {(byte) 0xE2, (byte) 0x82};
        // An unfinished three-byte sequence returns the first byte XORed with the second shifted
        // left by 8; an invalid lead 0xF5 or a non-continuation 0x41 gives -1.
        assertEquals((byte) 0xE2 ^ ((byte) 0x82 << 8), Utf8Utils.computeUtf8Partial(b, 1, 2));
        assertEquals(-1, Utf8Utils.computeUtf8Partial(new byte[] {(byte) 0xF5}, 1, 1));
        assertEquals(-1, Utf8Utils.computeUtf8Partial(new byte[] {(byte) 0xE2, 0x41}, 1, 2));
    }

    @Test
    public void rejectsMalformedUtf8() {
        // Overlong forms, an encoded surrogate, a value above U+10FFFF, a truncated sequence and a
        // lone continuation byte all fail; U+10FFFF itself passes.
        assertFalse(valid(0xC0, 0xAF));
        assertFalse(valid(0xE0, 0x80, 0x80));
        assertFalse(valid(0xED, 0xA0, 0x80));
        assertFalse(valid(0xF4, 0x90, 0x80, 0x80));
        assertFalse(valid(0xE2, 0x82));
        assertFalse(valid(0x80));
        assertTrue(valid(0xF4, 0x8F, 0xBF, 0xBF));
    }

    private static boolean valid(int... ints) {
        byte[] b = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            b[i] = (byte) ints[i];
        }
        return Utf8Utils.isValidUtf8(b, 0, b.length);
    }
}
