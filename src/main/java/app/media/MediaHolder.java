/*
 * One class serves several unrelated roles through the same two fields, and the constructor
 * decides which role an instance has. For example, size and buffer can be flag bits with a default
 * caption list for the transport-stream reader factory, a codec-list kind with a lazily loaded
 * codec array, a quality with a format for bitmap transcoding, a track index with a PendingResult
 * for the sample stream, a count with a growable long array, or a byte counter with a scratch
 * array for variable-length integers. Each method casts buffer to the type its role needs, so
 * calling a method outside the instance's role throws ClassCastException.
 */
package app.media;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ts.Ac3Reader;
import androidx.media3.extractor.ts.Ac4Reader;
import androidx.media3.extractor.ts.AdtsReader;
import androidx.media3.extractor.ts.DtsReader;
import androidx.media3.extractor.ts.DvbSubtitleReader;
import androidx.media3.extractor.ts.H264Reader;
import androidx.media3.extractor.ts.H265Reader;
import androidx.media3.extractor.ts.Id3Reader;
import androidx.media3.extractor.ts.LatmReader;
import androidx.media3.extractor.ts.MpegAudioReader;
import androidx.media3.extractor.ts.MpeghReader;
import androidx.media3.extractor.ts.PassthroughSectionPayloadReader;
import androidx.media3.extractor.ts.PesReader;
import androidx.media3.extractor.ts.SectionReader;
import androidx.media3.extractor.ts.SeiReader;
import androidx.media3.extractor.ts.TsPayloadReader;
import androidx.media3.extractor.ts.TsReaderAccess;
import app.audio.decoder.DecoderUtil;
import app.codec.CodecListSource;
import app.dispatch.TextJoiner;
import app.streams.PendingResult;
import app.streams.ScrollRunnable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaHolder
implements ResourceTranscoder<Bitmap, byte[]>,
TsPayloadReader.Factory,
CodecListSource,
SampleStream {
    /**
     * Its meaning depends on the role: flag bits, codec-list kind, quality, track index, element
     * count, list cursor or running byte count.
     */
    public int size;
    /**
     * Role-specific storage that each method casts to the type it expects; for the codec-list role
     * it may stay null until first use.
     */
    public Object buffer;

    public MediaHolder(Object buffer, int size) {
        this.buffer = buffer;
        this.size = size;
    }

    public MediaHolder(int kind, char marker) {
        this.initFormat(kind, marker);
    }

    private void initFormat(int kind, char marker) {
        // Kind 2 makes an 8-byte scratch for readVarInt, which is enough because the marker in the
        // first byte allows at most 7 more bytes. Kind 4 makes an empty long list with 32 slots.
        // Any other kind sets up JPEG transcoding at quality 100.
        switch (kind) {
            case 2: {
                this.buffer = new ParsableByteArray(8);
                return;
            }
            case 4: {
                this.initWithCapacity(32, 4);
                return;
            }
            default: {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                this.buffer = format;
                this.size = 100;
                return;
            }
        }
    }

    public MediaHolder(int size, Object buffer) {
        this.initWithArgs(size, buffer);
    }

    public MediaHolder(int capacity, int kind) {
        this.initWithCapacity(capacity, kind);
    }

    public MediaHolder() {
    }

    private void initWithCapacity(int capacity, int kind) {
        // Only kind 10 gives zero here. It makes a byte array of exactly capacity bytes, records
        // that length in size, and rejects capacities outside 1 to 256.
        switch (kind ^ 0xA) {
            case 0: {
                if (capacity >= 1 && capacity <= 256) {
                    this.size = capacity;
                    this.buffer = new byte[capacity];
                    return;
                }
                throw new IllegalArgumentException(DecoderUtil.concatIntString(capacity, "Invalid distance: "));
            }
        }
        // Kind 6 stores capacity in size as the reader-factory flag bits, with an empty immutable
        // list as the default caption formats.
        if (kind == 6) {
            List collection = ImmutableList.of();
            this.initWithArgs(capacity, ImmutableList.of());
            return;
        }
        // Any other kind makes a long list with capacity slots and leaves size unchanged, which is
        // 0 for a new instance, so the list starts empty.
        this.buffer = new long[capacity];
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw, so the compiler treats that
        // path as ended.
        throw (T) throwable;
    }

    private void initWithArgs(int size, Object buffer) {
        this.size = size;
        this.buffer = buffer;
    }

    @Override
    public SparseArray<TsPayloadReader> createInitialPayloadReaders() {
        // No readers are created up front; each one comes from createPayloadReader when its stream
        // type appears.
        return new SparseArray<>();
    }

    @Override
    public TsPayloadReader createPayloadReader(int streamType, TsPayloadReader.EsInfo esInfo) {
        // Flag bits in size steer the choice. Bit 2 drops ADTS (15) and LATM (17), bit 4 drops
        // H.264 (27), bit 16 drops SCTE-35 (134) and bit 64 enables type 130, while bits 1 and 8
        // go to the H.264 reader; unlisted types get null. For example, size 3 gives null for type
        // 15, and for type 27 an H.264 reader with allowNonIdr true and detectAccessUnits false.
        switch (streamType) {
            case 2:
            case 128: {
                List captionFormats = this.parseClosedCaptions(esInfo);
                // Types 2 and 128 get the same video reader, with caption formats taken from the
                // stream's descriptors.
                return new PesReader(TsReaderAccess.h262Reader(captionFormats, "video/mp2t"));
            }
            case 3:
            case 4: {
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                return new PesReader(new MpegAudioReader(language, roleFlags, "video/mp2t"));
            }
            case 15: {
                if (this.hasFlag(2)) {
                    return null;
                }
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                return new PesReader(new AdtsReader(false, language, roleFlags, "video/mp2t"));
            }
            case 16: {
                List captionFormats = this.parseClosedCaptions(esInfo);
                return new PesReader(TsReaderAccess.h263Reader(captionFormats, "video/mp2t"));
            }
            case 17: {
                if (this.hasFlag(2)) {
                    return null;
                }
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                return new PesReader(new LatmReader(language, roleFlags, "video/mp2t"));
            }
            case 21: {
                return new PesReader(new Id3Reader("video/mp2t"));
            }
            case 27: {
                if (this.hasFlag(4)) {
                    return null;
                }
                SeiReader dispatcher = new SeiReader(this.parseClosedCaptions(esInfo), "video/mp2t");
                boolean allowNonIdr = this.hasFlag(1);
                boolean detectAccessUnits = this.hasFlag(8);
                return new PesReader(new H264Reader(dispatcher, allowNonIdr, detectAccessUnits, "video/mp2t"));
            }
            case 36: {
                return new PesReader(new H265Reader(new SeiReader(this.parseClosedCaptions(esInfo), "video/mp2t"), "video/mp2t"));
            }
            case 45: {
                return new PesReader(new MpeghReader("video/mp2t"));
            }
            case 89: {
                return new PesReader(new DvbSubtitleReader(esInfo.dvbSubtitleInfos, "video/mp2t"));
            }
            case 129:
            case 135: {
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                return new PesReader(new Ac3Reader(language, roleFlags, "video/mp2t"));
            }
            case 130: {
                if (!this.hasFlag(64)) {
                    return null;
                }
                // falls through to the 4096-byte DTS reader
            }
            case 136:
            case 138: {
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                // Types 136 and 138 use this reader, and so does 130 when flag 64 is set; type 139
                // differs only in its size argument.
                return new PesReader(new DtsReader(language, roleFlags, 4096, "video/mp2t"));
            }
            case 134: {
                if (this.hasFlag(16)) {
                    return null;
                }
                // The SCTE-35 stream is handed over as raw sections, not PES packets.
                return new SectionReader(new PassthroughSectionPayloadReader("application/x-scte35", "video/mp2t"));
            }
            case 139: {
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                return new PesReader(new DtsReader(language, roleFlags, 5408, "video/mp2t"));
            }
            case 172: {
                String language = esInfo.language;
                int roleFlags = esInfo.getRoleFlags();
                return new PesReader(new Ac4Reader(language, roleFlags, "video/mp2t"));
            }
            case 257: {
                return new SectionReader(new PassthroughSectionPayloadReader("application/vnd.dvb.ait", "video/mp2t"));
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public int getCodecCount() {
        // The list is loaded on first use, with size as the MediaCodecList kind, and cached in
        // buffer, so later calls reuse the same array.
        if (this.buffer == null) {
            this.buffer = new MediaCodecList(this.size).getCodecInfos();
        }
        return ((MediaCodecInfo[])this.buffer).length;
    }

    @Override
    public boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // mimeType is not consulted; the answer comes from the capabilities alone.
        return codecCapabilities.isFeatureSupported(feature);
    }

    public long getLongAt(int index) {
        // Bounds are checked against size, not the array length, so spare capacity past the last
        // added value is rejected too.
        if (index >= 0 && index < this.size) {
            return ((long[])this.buffer)[index];
        }
        throw new IndexOutOfBoundsException(TextJoiner.surround(index, "Invalid index ", ", size is ").append(this.size).toString());
    }

    public List parseClosedCaptions(TsPayloadReader.EsInfo esInfo) {
        // Flag 32 skips descriptor parsing and returns the default list as it is.
        if (this.hasFlag(32)) {
            return (List)this.buffer;
        }
        List formats = (List)this.buffer;
        ParsableByteArray parser = new ParsableByteArray(esInfo.descriptorBytes);
        // Each descriptor is a tag byte, a length byte, then a body of that many bytes.
        while (parser.bytesLeft() > 0) {
            int tag = parser.readUnsignedByte();
            int length = parser.readUnsignedByte();
            // The end of the body is saved so the body is skipped exactly, whether it is ignored,
            // fully read or only partly read.
            int nextPosition = parser.getPosition() + length;
            // descriptor 134 lists the caption services
            if (tag == 134) {
                // A new list replaces the default, so when several such descriptors appear, only
                // the last one's services are returned.
                formats = new ArrayList();
                // Only the low five bits hold the count, so at most 31 services are read.
                int serviceCount = 31 & parser.readUnsignedByte();
                for (int i = 0; i < serviceCount; ++i) {
                    String language = parser.readString(3, StandardCharsets.UTF_8);
                    int captionType = parser.readUnsignedByte();
                    // Bit 7 of the caption type selects CEA-708, with its service number in the
                    // low six bits; otherwise the format is CEA-608 on channel 1. For example,
                    // 0x85 gives CEA-708 channel 5, and 0x02 gives CEA-608 channel 1.
                    boolean isDigital = (captionType & 0x80) != 0;
                    int channel = isDigital ? captionType & 0x3F : 1;
                    String mimeType = isDigital ? "application/cea-708" : "application/cea-608";
                    byte flags = (byte)parser.readUnsignedByte();
                    // The last byte of each service entry is not used.
                    parser.skipBytes(1);
                    List initializationData = null;
                    if (isDigital) {
                        boolean easyReader = true;
                        // For CEA-708, bit 6 of the flags byte becomes the single initialization
                        // byte, 1 or 0; CEA-608 formats carry no initialization data.
                        if ((flags & 0x40) == 0) {
                            easyReader = false;
                        }
                        byte[] sharedBytes = Util.EMPTY_BYTE_ARRAY;
                        byte[] easyReaderFlag = easyReader ? new byte[]{1} : new byte[]{0};
                        initializationData = Collections.singletonList(easyReaderFlag);
                    }
                    Format.Builder formatBuilder = new Format.Builder();
                    formatBuilder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
                    formatBuilder.setLanguage(language);
                    formatBuilder.setAccessibilityChannel(channel);
                    formatBuilder.setInitializationData(initializationData);
                    formats.add(formatBuilder.build());
                }
            }
            parser.setPosition(nextPosition);
        }
        return formats;
    }

    public boolean hasMoreItems() {
        // size acts as a cursor into the list, so this is true while it points before the end.
        return this.size < ((ArrayList)this.buffer).size();
    }

    public boolean hasFlag(int flag) {
        // True when any bit of flag is also set in size; for size 5, hasFlag(4) is true and
        // hasFlag(2) is false.
        return (flag & this.size) != 0;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        // buffer holds the compression format and size the quality, JPEG at 100 on the default
        // constructor path. The source resource is recycled once it is compressed, and the result
        // owns the new byte array.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap)resource.get()).compress((Bitmap.CompressFormat)this.buffer, this.size, byteArrayOutputStream);
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    @Override
    public void maybeThrowError() {
        try {
            // buffer is the shared PendingResult, and a stored IOException is rethrown as it is.
            // rethrowUnchecked lets it leave this method even though the method has no throws
            // clause.
            IOException error = ((PendingResult)this.buffer).error;
            if (error == null) {
                return;
            }
            throw error;
        }
        catch (Throwable throwable) {
            throw MediaHolder.rethrowUnchecked(throwable);
        }
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        // This uses the same lazy load as getCodecCount; an index outside the loaded array throws
        // ArrayIndexOutOfBoundsException.
        if (this.buffer == null) {
            this.buffer = new MediaCodecList(this.size).getCodecInfos();
        }
        return ((MediaCodecInfo[])this.buffer)[index];
    }

    @Override
    public boolean isReadable() {
        return true;
    }

    @Override
    public boolean isReady() {
        PendingResult pendingResult = (PendingResult)this.buffer;
        // A released result reports not ready instead of touching its queues.
        if (pendingResult.released) {
            return false;
        }
        // size is this stream's track index in the shared result; a missing queue or state also
        // reports not ready.
        int track = this.size;
        SampleQueue sampleQueue = pendingResult.sampleQueue(track);
        ScrollRunnable trackState = pendingResult.trackState(track);
        return sampleQueue != null && trackState != null && sampleQueue.isReady(trackState.finished);
    }

    public void addLong(long value) {
        int count = this.size;
        long[] values = (long[])this.buffer;
        // A full array doubles, so a 32-slot list grows to 64 on the 33rd add.
        if (count == values.length) {
            this.buffer = Arrays.copyOf(values, count * 2);
        }
        ((long[])this.buffer)[this.size++] = value;
    }

    public void addLongs(long[] newValues) {
        int newSize = this.size + newValues.length;
        long[] values = (long[])this.buffer;
        if (newSize > values.length) {
            // The array grows to the larger of double its capacity and the exact need; capacity
            // 32, size 30 and 50 new values give 80 slots.
            this.buffer = Arrays.copyOf(values, Math.max(values.length * 2, newSize));
        }
        System.arraycopy(newValues, 0, (long[])this.buffer, this.size, newValues.length);
        this.size = newSize;
    }

    @Override
    public int skipData(long positionUs) {
        PendingResult pendingResult = (PendingResult)this.buffer;
        if (pendingResult.released) {
            // 0 is returned when released or when the track has no queue or state. Otherwise the
            // return is the number of samples skipped.
            return 0;
        }
        int track = this.size;
        SampleQueue sampleQueue = pendingResult.sampleQueue(track);
        ScrollRunnable trackState = pendingResult.trackState(track);
        if (sampleQueue == null || trackState == null) {
            return 0;
        }
        // The queue counts the samples before positionUs, with the finished flag letting the skip
        // run to the end of the queue, and then drops exactly that many.
        int skipCount = sampleQueue.getSkipCount(positionUs, trackState.finished);
        sampleQueue.skip(skipCount);
        return skipCount;
    }

    // Reads a variable-length integer whose leading one bit marks the length.
    public long readVarInt(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = (ParsableByteArray)this.buffer;
        // Bytes are peeked, so the input position does not move; size keeps a running total of the
        // bytes examined.
        input.peekFully(scratch.getData(), 0, 1);
        long value = scratch.getData()[0] & 0xFF;
        // A zero first byte has no length marker and yields Long.MIN_VALUE.
        if (value == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Each zero bit before the first one bit adds one more byte; a first byte of 0x40 gives
        // mask 0x40 and one extra byte.
        while ((value & mask) == 0) {
            mask >>= 1;
            ++extraBytes;
        }
        // The marker bit is cleared and the extra bytes are appended big-endian. Bytes 0x40 0x7F
        // give 127 and grow size by 2, while a lone 0x81 gives 1 and grows size by 1.
        value &= ~mask;
        input.peekFully(scratch.getData(), 1, extraBytes);
        for (int i = 0; i < extraBytes; ++i) {
            byte[] data = scratch.getData();
            int offset = 1 + i;
            value = (data[offset] & 0xFF) + (value << 8);
        }
        this.size = 1 + extraBytes + this.size;
        return value;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        PendingResult pendingResult = (PendingResult)this.buffer;
        if (pendingResult.released) {
            // -3 is media3's "nothing read" result, returned when the result is released or the
            // track's queue or state is absent.
            return -3;
        }
        int track = this.size;
        SampleQueue sampleQueue = pendingResult.sampleQueue(track);
        ScrollRunnable trackState = pendingResult.trackState(track);
        if (sampleQueue == null || trackState == null) {
            return -3;
        }
        // The track's finished flag tells the queue whether loading has ended, so it can report
        // the end of the stream.
        return sampleQueue.read(formatHolder, decoderInputBuffer, readFlags, trackState.finished);
    }
}
