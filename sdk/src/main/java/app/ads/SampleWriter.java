/*
 * Writes per-sample encryption data for one track to a zzaap output. Samples come from the track's
 * sample table or, when inFragment is set, from FragmentState runs. advance moves the sample index
 * and, inside a fragment, steps through the run lengths. currentSampleTime and currentEncryption
 * read from whichever source is active. The constructor calls zzk on the output with the track's
 * zzf, then reset, which returns to sample 0 outside any fragment.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzaap;
import com.google.android.gms.internal.ads.zzafw;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzen;

public final class SampleWriter {
    public final zzaap output;
    public final FragmentState fragment = new FragmentState();
    public final zzef scratch = new zzef();
    public final zzef signalByte = new zzef(1);
    public final zzef inlineData = new zzef();
    public TrackSampleTable sampleTable;
    public SampleDefaults defaults;
    public int sampleIndex;
    public int sampleInRunIndex;
    public int runIndex;
    public int outputStartIndex;
    public boolean inFragment;

    public SampleWriter(zzaap output, TrackSampleTable sampleTable, SampleDefaults defaults) {
        this.output = output;
        this.sampleTable = sampleTable;
        this.defaults = defaults;
        output.zzk(sampleTable.track.zzf);
        reset();
    }

    // Writes the signal byte, the per-sample data and, when needed, the subsample data; returns the bytes written.
    public final int writeEncryptionData(int sampleSize, int extraClearBytes) {
        zzafw encryption = currentEncryption();
        // Outside a fragment, or when the entry's zza flag is false, nothing is written and 0 is
        // returned.
        if (encryption == null) {
            return 0;
        }
        zzef sampleData = null;
        int dataSize = encryption.zzd;
        // A non-zero zzd means the per-sample data is in the fragment's auxData; otherwise the
        // bytes in zze are copied into inlineData and their length is used.
        if (dataSize != 0) {
            sampleData = this.fragment.auxData;
        } else {
            byte[] bArr = (byte[]) zzen.zzH(encryption.zze);
            this.inlineData.zzD(bArr, bArr.length);
            sampleData = this.inlineData;
            dataSize = bArr.length;
        }
        FragmentState state = this.fragment;
        int index = this.sampleIndex;
        boolean hasSampleFlag = false;
        if (state.hasSampleFlags && state.sampleFlags[index]) {
            hasSampleFlag = true;
        }
        boolean writeSubsamples = false;
        if (hasSampleFlag || extraClearBytes != 0) {
            writeSubsamples = true;
        }
        // Bit 7 says subsample data follows and the low bits carry dataSize, so dataSize 8 with
        // subsamples gives 128|8 = 136.
        this.signalByte.zzH()[0] = (byte) ((true != writeSubsamples ? 0 : 128) | dataSize);
        this.signalByte.zzF(0);
        this.output.zzr(this.signalByte, 1, 1);
        this.output.zzr(sampleData, dataSize, 1);
        if (!writeSubsamples) {
            return dataSize + 1;
        }
        // Without per-sample subsample data, an 8-byte entry is built: a count of 1 in bytes 0-1,
        // extraClearBytes as the clear count in bytes 2-3 and sampleSize big-endian in bytes 4-7.
        if (!hasSampleFlag) {
            this.scratch.zzC(8);
            byte[] header = this.scratch.zzH();
            header[0] = 0;
            header[1] = 1;
            header[2] = 0;
            header[3] = (byte) extraClearBytes;
            header[4] = (byte) ((sampleSize >> 24) & 255);
            header[5] = (byte) ((sampleSize >> 16) & 255);
            header[6] = (byte) ((sampleSize >> 8) & 255);
            header[7] = (byte) (sampleSize & 255);
            this.output.zzr(this.scratch, 8, 1);
            return dataSize + 1 + 8;
        }
        zzef subsampleData = this.fragment.auxData;
        // After the count is read the position moves back by 2, so the block copied below begins
        // at the count field; 3 subsamples give 3*6+2 = 20 bytes.
        int subsampleCount = subsampleData.zzo();
        subsampleData.zzG(-2);
        int subsampleLength = (subsampleCount * 6) + 2;
        if (extraClearBytes != 0) {
            this.scratch.zzC(subsampleLength);
            byte[] data = this.scratch.zzH();
            subsampleData.zzB(data, 0, subsampleLength);
            // extraClearBytes is added to the first subsample's 16-bit clear count in bytes 2-3,
            // so 10 plus 5 extra becomes 15; the patched copy in scratch is then written in place
            // of auxData.
            int clearBytes = (((data[2] & 255) << 8) | (data[3] & 255)) + extraClearBytes;
            data[2] = (byte) ((clearBytes >> 8) & 255);
            data[3] = (byte) (clearBytes & 255);
            subsampleData = this.scratch;
        }
        this.output.zzr(subsampleData, subsampleLength, 1);
        return dataSize + 1 + subsampleLength;
    }

    public final long currentSampleTime() {
        if (!this.inFragment) {
            return this.sampleTable.sampleTimes[this.sampleIndex];
        }
        FragmentState state = this.fragment;
        return state.sampleTimes[this.sampleIndex];
    }

    @Nullable
    public final zzafw currentEncryption() {
        if (!this.inFragment) {
            return null;
        }
        FragmentState state = this.fragment;
        int platformLevel = zzen.zza;
        int entryIndex = state.defaults.entryIndex;
        // A fragment-level override takes precedence; otherwise the track's entry at the fragment
        // defaults' entryIndex is used.
        zzafw encryption = state.encryptionOverride;
        if (encryption == null) {
            encryption = this.sampleTable.track.zza(entryIndex);
        }
        if (encryption == null || !encryption.zza) {
            return null;
        }
        return encryption;
    }

    public final boolean advance() {
        this.sampleIndex++;
        if (!this.inFragment) {
            return false;
        }
        int next = this.sampleInRunIndex + 1;
        this.sampleInRunIndex = next;
        int[] runLengths = this.fragment.runLengths;
        int run = this.runIndex;
        // Reaching the run's length moves to the next run with the in-run index at 0 and returns
        // false; true means the next sample is still in the same run. Outside a fragment only
        // sampleIndex moves and false is returned.
        if (next == runLengths[run]) {
            this.runIndex = run + 1;
            this.sampleInRunIndex = 0;
            return false;
        }
        return true;
    }

    /**
     * Clears the fragment flags and every index but keeps sampleTable, defaults and the fragment's
     * arrays.
     */
    public final void reset() {
        this.fragment.runCount = 0;
        this.fragment.baseTime = 0;
        this.fragment.hasBaseTime = false;
        this.fragment.hasSampleFlags = false;
        this.fragment.pendingData = false;
        this.fragment.encryptionOverride = null;
        this.sampleIndex = 0;
        this.runIndex = 0;
        this.sampleInRunIndex = 0;
        this.outputStartIndex = 0;
        this.inFragment = false;
    }
}
