/*
 * Exercises a sample queue that keeps bytes in a linked chain of allocation nodes, and a writer
 * that emits per-sample encryption headers. Bytes go in through the write helper, which fills the
 * current write node and advances it. Static copy and readSample methods then read the bytes back
 * from the head node, across node boundaries. The readSample tests build the byte layout by hand:
 * a signal byte, an IV, an optional subsample table and the payload. The writer tests capture all
 * the writer emits through a recording output and compare the raw bytes.
 */
package app.ads;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.zzaao;
import com.google.android.gms.internal.ads.zzaap;
import com.google.android.gms.internal.ads.zzafw;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzgi;
import com.google.android.gms.internal.ads.zzwi;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;

public class SampleQueueTest {
    /**
     * Copies data into the queue in chunks. getWritableLength may return less than the bytes
     * remaining, capped by what fits in the current write node, so the loop goes on until off
     * reaches the end. advanceWritePosition moves writing on, into the next node when one fills.
     */
    private static void write(SampleQueue q, byte[] data) {
        int off = 0;
        while (off < data.length) {
            int n = q.getWritableLength(data.length - off);
            System.arraycopy(data, off, q.writeNode.allocation.zza, q.writeNode.translateOffset(q.readPosition), n);
            q.advanceWritePosition(n);
            off += n;
        }
    }

    /**
     * Each byte is i * 7 truncated to a byte, so neighbouring bytes differ and a copy taken from
     * the wrong offset fails the array comparison.
     */
    private static byte[] pattern(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7);
        }
        return b;
    }

    /**
     * The stub's zzk returns the encrypted argument and its zze the supplemental one. The
     * readSample tests pass true for encrypted when the bytes begin with an encryption header, and
     * true for supplemental when they begin with a length prefix.
     */
    private static zzgi buffer(boolean encrypted, boolean supplemental) {
        return new zzgi() {
            @Override
            public boolean zzk() {
                return encrypted;
            }

            @Override
            public boolean zze() {
                return supplemental;
            }
        };
    }

    /**
     * 65536 + 100 bytes overflow the first node by 100, so the write node moves to a second node
     * starting at 65536 and the allocator reports two allocations.
     */
    @Test
    public void bytesWrapAcrossNodesAndDiscardReleases() {
        zzwi allocator = new zzwi();
        SampleQueue q = new SampleQueue(allocator);
        byte[] data = pattern(65536 + 100);
        write(q, data);
        assertEquals(65536, q.writeNode.startPosition);
        assertEquals(2, allocator.allocated);
        byte[] out = new byte[100];
        // A 100-byte read from 65500 takes 36 bytes from the first node and 64 from the second.
        AllocationNode end = SampleQueue.copyToArray(q.head, 65500, out, 100);
        assertArrayEquals(Arrays.copyOfRange(data, 65500, 65600), out);
        // The returned node is the one holding the next unread position, 65600 here.
        assertSame(q.head.next, end);
        ByteBuffer target = ByteBuffer.allocate(36);
        // A 36-byte read ends exactly on the 65536 boundary and still returns the second node, not
        // the head.
        assertSame(q.head.next, SampleQueue.copyToBuffer(q.head, 65500, target, 36));
        assertArrayEquals(Arrays.copyOfRange(data, 65500, 65536), target.array());
        // Discarding to 65535 leaves one byte of the first node live, so head stays put. Only at
        // 65536 is the whole node released: head and readNode move to the second node and one
        // allocation remains.
        q.discardTo(65535);
        assertEquals(0, q.head.startPosition);
        q.discardTo(65536);
        assertEquals(65536, q.head.startPosition);
        assertSame(q.head, q.readNode);
        assertEquals(1, allocator.allocated);
    }

    /**
     * The sample is 1 signal byte, 8 IV bytes, a 14-byte subsample table and 30 payload bytes, 53
     * in all. The table holds a 16-bit count of 2, then a 16-bit clear count and a 32-bit
     * encrypted count for each subsample: (10, 5) and (3, 12).
     */
    @Test
    public void readSampleParsesSubsampleHeader() {
        SampleQueue q = new SampleQueue(new zzwi());
        byte[] payload = pattern(30);
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        // 0x88 is 0x80 plus an IV size of 8. The writer test below emits 8 without a subsample
        // table and 0x88 with one.
        s.write(0x88);
        s.writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        s.writeBytes(new byte[] {0, 2, 0, 10, 0, 0, 0, 5, 0, 3, 0, 0, 0, 12});
        s.writeBytes(payload);
        // 65530 filler bytes put the sample 6 bytes before the end of the first node. The signal
        // byte and the first 5 IV bytes then come from one node and the rest from the next.
        write(q, new byte[65530]);
        write(q, s.toByteArray());
        SampleInfo info = new SampleInfo();
        info.offset = 65530;
        info.size = s.size();
        info.cryptoData = new zzaao(1, new byte[16], 0, 0);
        zzgi buffer = buffer(true, false);
        SampleQueue.readSample(q.head, buffer, info, new zzef(32));
        assertArrayEquals(new int[] {10, 3}, buffer.zza.zzd);
        assertArrayEquals(new int[] {5, 12}, buffer.zza.zze);
        // The 8 IV bytes fill the start of a 16-byte array, and the rest stays zero.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 0, 0, 0, 0}, buffer.zza.zza);
        // After the read, offset and size describe only the payload: the offset has moved past the
        // 23 header bytes, while the end stays at 65530 + 53.
        assertEquals(65530 + 23 + 30, info.offset + info.size);
        assertEquals(30, info.size);
        assertArrayEquals(payload, Arrays.copyOf(buffer.zzb.array(), 30));
    }

    @Test
    public void readSampleWithoutSubsamplesCountsRestAsEncrypted() {
        SampleQueue q = new SampleQueue(new zzwi());
        // Signal byte 0x08 means an 8-byte IV and no subsample table. Of the 11 bytes, 9 are
        // header, so the 2 left over count as one subsample with 0 clear and 2 encrypted bytes.
        write(q, new byte[] {0x08, 9, 9, 9, 9, 9, 9, 9, 9, 42, 43});
        SampleInfo info = new SampleInfo();
        info.size = 11;
        info.cryptoData = new zzaao(1, null, 0, 0);
        zzgi buffer = buffer(true, false);
        SampleQueue.readSample(q.head, buffer, info, new zzef(32));
        assertEquals(0, buffer.zza.zzd[0]);
        assertEquals(2, buffer.zza.zze[0]);
        assertEquals(2, info.size);
    }

    @Test
    public void readSampleSplitsSupplementalData() {
        SampleQueue q = new SampleQueue(new zzwi());
        // A 4-byte big-endian length of 3 splits the 9 bytes. After the prefix, 3 bytes go to the
        // main buffer zzb and the last 2 to the supplemental buffer zze.
        write(q, new byte[] {0, 0, 0, 3, 1, 2, 3, 7, 8});
        SampleInfo info = new SampleInfo();
        info.size = 9;
        zzgi buffer = buffer(false, true);
        // The 1-byte zze cannot hold 2 bytes; the assertion below expects readSample to put in its
        // place a buffer of exactly 2 bytes.
        buffer.zze = ByteBuffer.allocate(1);
        SampleQueue.readSample(q.head, buffer, info, new zzef(32));
        assertArrayEquals(new byte[] {1, 2, 3}, buffer.zzb.array());
        assertArrayEquals(new byte[] {7, 8}, buffer.zze.array());
    }

    /**
     * Keeps the format passed to zzk and appends each byte delivered through zzr, so writer tests
     * can check the emitted stream byte for byte.
     */
    private static class Output implements zzaap {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Object format;

        @Override
        public void zzk(Object format) {
            this.format = format;
        }

        @Override
        public void zzr(zzef data, int length, int part) {
            byte[] b = new byte[length];
            data.zzB(b, 0, length);
            bytes.writeBytes(b);
        }
    }

    /**
     * Builds a writer over a one-track table whose format is "fmt", whose only encryption box is
     * the given one and whose sample times are 100 and 200.
     */
    private static SampleWriter writer(Output out, zzafw box) {
        TrackSampleTable table = new TrackSampleTable(new TrackSampleTable.Track("fmt", new zzafw[] {box}), new long[] {100, 200});
        SampleWriter w = new SampleWriter(out, table, new SampleDefaults(0));
        w.fragment.defaults = new SampleDefaults(0);
        return w;
    }

    /**
     * With an 8-byte IV box, nothing is written outside a fragment. Inside one, the first call
     * writes signal byte 8 plus the IV, 9 bytes at offsets 0 to 8. Passing 5 as the second
     * argument adds a table, so the second call writes 0x88, the IV at 10 to 17 and 8 table bytes
     * at 18 to 25.
     */
    @Test
    public void writerEmitsSignalIvAndSubsampleHeader() {
        Output out = new Output();
        SampleWriter w = writer(out, new zzafw(true, 8, null));
        assertEquals("fmt", out.format);
        assertEquals(0, w.writeEncryptionData(300, 0));
        w.inFragment = true;
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
        w.fragment.auxData.zzD(iv.clone(), 8);
        assertEquals(9, w.writeEncryptionData(300, 0));
        w.fragment.auxData.zzD(iv.clone(), 8);
        assertEquals(17, w.writeEncryptionData(300, 5));
        byte[] b = out.bytes.toByteArray();
        assertEquals(8, b[0]);
        assertEquals((byte) 0x88, b[9]);
        // The table reads count 1, clear 5 and encrypted 1 * 256 + 44 = 300, so the first argument
        // becomes the encrypted count and the second the clear count.
        assertArrayEquals(new byte[] {0, 1, 0, 5, 0, 0, 1, 44}, Arrays.copyOfRange(b, 18, 26));
    }

    @Test
    public void writerAddsExtraClearBytesToCopyOfSubsamples() {
        Output out = new Output();
        // An IV size of 0 with a 4-byte constant IV gives the signal byte 0x84, and the four
        // constant bytes are written as the IV.
        SampleWriter w = writer(out, new zzafw(true, 0, new byte[] {9, 9, 9, 9}));
        w.inFragment = true;
        w.fragment.hasSampleFlags = true;
        w.fragment.sampleFlags = new boolean[] {true};
        byte[] aux = {0, 1, 0, 16, 0, 0, 0, 20};
        w.fragment.auxData.zzD(aux, 8);
        // The aux data already holds one subsample: 16 clear and 20 encrypted, which together make
        // the 36-byte sample. The 3 extra clear bytes raise the emitted clear count to 19, giving
        // 1 + 4 + 8 = 13 bytes.
        assertEquals(5 + 8, w.writeEncryptionData(36, 3));
        assertArrayEquals(new byte[] {(byte) 0x84, 9, 9, 9, 9, 0, 1, 0, 19, 0, 0, 0, 20}, out.bytes.toByteArray());
        // The caller's aux array still reads 16, so the adjustment is made on a copy.
        assertEquals(16, aux[3]);
        // A fragment override whose first flag is false takes precedence over the track box and
        // leaves no current encryption.
        w.fragment.encryptionOverride = new zzafw(false, 8, null);
        assertNull(w.currentEncryption());
    }

    @Test
    public void writerAdvancesThroughRunsAndResets() {
        // Outside a fragment, the writer steps through the table's times and advance returns
        // false. Inside one, runLengths {2, 1} put samples 0 and 1 in run 0. The first advance
        // stays in the run and returns true; the second crosses into run 1 and returns false.
        SampleWriter w = writer(new Output(), new zzafw(true, 8, null));
        assertEquals(100, w.currentSampleTime());
        assertFalse(w.advance());
        assertEquals(200, w.currentSampleTime());
        w.reset();
        w.inFragment = true;
        w.fragment.runLengths = new int[] {2, 1};
        w.fragment.sampleTimes = new long[] {10, 15, 20};
        assertTrue(w.advance());
        assertEquals(15, w.currentSampleTime());
        assertFalse(w.advance());
        assertEquals(1, w.runIndex);
        assertEquals(20, w.currentSampleTime());
        // reset goes back to sample 0 and leaves the fragment.
        w.reset();
        assertEquals(0, w.sampleIndex);
        assertFalse(w.inFragment);
    }
}
