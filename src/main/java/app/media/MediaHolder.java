package app.media;

import app.audio.decoder.DecoderInputBuffer;
import app.audio.decoder.DecoderUtil;
import app.captions.Dispatcher;
import app.codec.CodecListSource;
import app.dispatch.ResourceHandle;
import app.dispatch.TextJoiner;
import app.dispatch.TrackFormatHolder;
import app.errors.SourceException;
import app.extract.PeekableInput;
import app.format.FormatBuilder;
import app.format.MimeTypeUtil;
import app.image.Options;
import app.media3.MediaPayloadReader;
import app.resource.ByteArrayResource;
import app.streams.PendingResult;
import app.streams.ScrollRunnable;
import app.tasks2.ByteArrays;
import app.tasks2.ByteParser;
import app.transcode.QrClickListener;
import app.tsreader.AddLiveRunnable;
import app.tsreader.AudioFrameReader;
import app.tsreader.CueTask;
import app.tsreader.DtsFrameReader;
import app.tsreader.HevcStreamReader;
import app.tsreader.LiveSearchDialog;
import app.tsreader.LoasReader;
import app.tsreader.ModelCatalog;
import app.tsreader.MpegVideoReader;
import app.tsreader.PacketWriter;
import app.tsreader.SectionStreamReader;
import app.tsreader.Session;
import app.tsreader.StreamDrainer;
import app.tsreader.StreamGobbler;
import app.tsreader.TextArgs;
import app.tsreader.TimedDataReader;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.google.common.collect.I_2;
import com.google.common.collect.L_2;
import com.google.common.collect.j0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import playback.source.Logger2;
import playback.source.SampleSource;

/**
 * Both fields change meaning with the role the instance was built for. buffer may hold a long[], a
 * ByteParser scratch, a caption format list, a PendingResult, a MediaCodecInfo[] or a
 * Bitmap.CompressFormat. size may be an element count, flag bits, a track index, a codec list kind
 * or a JPEG quality. Each method casts buffer to the type its role expects, so a method from
 * another role throws ClassCastException.
 */
public final class MediaHolder
implements QrClickListener,
StreamDrainer,
CodecListSource,
SampleSource {
    public int size;
    public Object buffer;

    public MediaHolder(Object buffer, int size) {
        this.buffer = buffer;
        this.size = size;
    }

    public MediaHolder(int kind, char marker) {
        this.initFormat(kind, marker);
    }

    /**
     * marker is not read. Kind 2 gives an 8-byte scratch, enough for the longest varint readVarInt
     * accepts (1 + 7 bytes). Kind 4 gives a long[32] with size 0.
     */
    private void initFormat(int kind, char marker) {
        switch (kind) {
            case 2: {
                this.buffer = new ByteParser(8);
                return;
            }
            case 4: {
                this.initWithCapacity(32, 4);
                return;
            }
            // Every other kind means bitmap compression: JPEG at quality 100.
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
        // kind ^ 0xA is 0 only when kind is 10. Every other kind skips this branch.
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
        // Kind 6 stores capacity as size, not as an array length.
        if (kind == 6) {
            I_2 collection = L_2.b;
            this.initWithArgs(capacity, j0_2.e);
            return;
        }
        // Growable long list. size stays 0 and capacity is only the initial length.
        this.buffer = new long[capacity];
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private void initWithArgs(int size, Object buffer) {
        this.size = size;
        this.buffer = buffer;
    }

    /**
     * streamType is the decimal stream type code and size holds flag bits. Returns null for
     * unknown types and for types that a flag disables. The 134 and 257 readers are returned
     * without the LiveSearchDialog wrapper.
     */
    public TextArgs createExtractor(int streamType, StreamGobbler esInfo) {
        switch (streamType) {
            case 2:
            case 128: {
                List captionFormats = this.parseClosedCaptions(esInfo);
                return new LiveSearchDialog(new MpegVideoReader(new MediaPayloadReader(captionFormats), "video/mp2t"));
            }
            case 3:
            case 4: {
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new Session(language, roleFlags, "video/mp2t"));
            }
            case 15: {
                // Flag 2 turns off stream types 15 and 17.
                if (this.hasFlag(2)) {
                    return null;
                }
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new PacketWriter(roleFlags, language, "video/mp2t", false));
            }
            case 16: {
                List captionFormats = this.parseClosedCaptions(esInfo);
                return new LiveSearchDialog(new ModelCatalog(new MediaPayloadReader(captionFormats)));
            }
            case 17: {
                if (this.hasFlag(2)) {
                    return null;
                }
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new LoasReader(language, roleFlags));
            }
            case 21: {
                return new LiveSearchDialog(new TimedDataReader());
            }
            case 27: {
                // Flag 4 turns off stream type 27. Flags 1 and 8 become the reader's two boolean
                // options.
                if (this.hasFlag(4)) {
                    return null;
                }
                Dispatcher dispatcher = new Dispatcher(this.parseClosedCaptions(esInfo));
                boolean allowNonIdr = this.hasFlag(1);
                boolean detectAccessUnits = this.hasFlag(8);
                return new LiveSearchDialog(new AddLiveRunnable(dispatcher, allowNonIdr, detectAccessUnits));
            }
            case 36: {
                return new LiveSearchDialog(new HevcStreamReader(new Dispatcher(this.parseClosedCaptions(esInfo))));
            }
            case 45: {
                return new LiveSearchDialog(new CueTask());
            }
            case 89: {
                return new LiveSearchDialog(new TimedDataReader(esInfo.subtitleInfos));
            }
            case 129:
            case 135: {
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new AudioFrameReader(roleFlags, 0, language, "video/mp2t"));
            }
            case 130: {
                // Type 130 is only handled when flag 64 is set. It then shares the 4096 reader
                // with 136 and 138.
                if (!this.hasFlag(64)) {
                    return null;
                }
                // falls through to the 4096-byte DTS reader
            }
            case 136:
            case 138: {
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new DtsFrameReader(language, roleFlags, 4096));
            }
            case 134: {
                // Flag 16 turns off type 134.
                if (this.hasFlag(16)) {
                    return null;
                }
                return new SectionStreamReader(new MediaPayloadReader("application/x-scte35"));
            }
            case 139: {
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new DtsFrameReader(language, roleFlags, 5408));
            }
            case 172: {
                String language = esInfo.language;
                int roleFlags = esInfo.roleFlags();
                return new LiveSearchDialog(new AudioFrameReader(roleFlags, 1, language, "video/mp2t"));
            }
            case 257: {
                return new SectionStreamReader(new MediaPayloadReader("application/vnd.dvb.ait"));
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public int getCodecCount() {
        // The codec list is fetched once, with size as its kind. Changing size later does not
        // reload it.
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
        // Only the capabilities are consulted; mimeType is ignored.
        return codecCapabilities.isFeatureSupported(feature);
    }

    public long getLongAt(int index) {
        // The check is against size, not the array length, so spare capacity past size is out of
        // range.
        if (index >= 0 && index < this.size) {
            return ((long[])this.buffer)[index];
        }
        throw new IndexOutOfBoundsException(TextJoiner.surround(index, "Invalid index ", ", size is ").append(this.size).toString());
    }

    public List parseClosedCaptions(StreamGobbler esInfo) {
        // With flag 32 the preset list in buffer is returned as is and no descriptors are read.
        if (this.hasFlag(32)) {
            return (List)this.buffer;
        }
        List formats = (List)this.buffer;
        ByteParser parser = new ByteParser(esInfo.descriptorBytes);
        // Each descriptor is a tag byte, a length byte and a body. The jump to nextPosition skips
        // unknown tags and any unread body bytes. Without a 134 descriptor the preset list is
        // returned. If several appear, only the last one's services are kept.
        while (parser.bytesLeft() > 0) {
            int tag = parser.readUnsignedByte();
            int length = parser.readUnsignedByte();
            int nextPosition = parser.position + length;
            // descriptor 134 lists the caption services
            if (tag == 134) {
                formats = new ArrayList();
                // Only the low 5 bits count services, so 0 to 31 entries of 6 bytes each.
                int serviceCount = 31 & parser.readUnsignedByte();
                for (int i = 0; i < serviceCount; ++i) {
                    String language = parser.readString(3, StandardCharsets.UTF_8);
                    int captionType = parser.readUnsignedByte();
                    // Bit 7 selects CEA-708, with the service number in the low 6 bits. For
                    // example 0x85 gives service 5. A CEA-608 entry always uses channel 1.
                    boolean isDigital = (captionType & 0x80) != 0;
                    int channel = isDigital ? captionType & 0x3F : 1;
                    String mimeType = isDigital ? "application/cea-708" : "application/cea-608";
                    byte flags = (byte)parser.readUnsignedByte();
                    parser.skipBytes(1);
                    List initializationData = null;
                    if (isDigital) {
                        boolean easyReader = true;
                        // Bit 6 of the flags byte becomes a one-byte initialization entry, 1 or 0.
                        if ((flags & 0x40) == 0) {
                            easyReader = false;
                        }
                        byte[] sharedBytes = ByteArrays.data;
                        byte[] easyReaderFlag = easyReader ? new byte[]{1} : new byte[]{0};
                        initializationData = Collections.singletonList(easyReaderFlag);
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.sampleMimeType = MimeTypeUtil.normalize(mimeType);
                    formatBuilder.language = language;
                    formatBuilder.accessibilityChannel = channel;
                    formatBuilder.initializationData = initializationData;
                    formats.add(new androidx.media3.common.b_2(formatBuilder));
                }
            }
            parser.setPosition(nextPosition);
        }
        return formats;
    }

    public boolean hasMoreItems() {
        // size serves as a read cursor into the ArrayList in buffer.
        return this.size < ((ArrayList)this.buffer).size();
    }

    public boolean hasFlag(int flag) {
        // Tests bits of size. With size 0x12, hasFlag(2) is true and hasFlag(4) is false.
        return (flag & this.size) != 0;
    }

    @Override
    public ResourceHandle compressBitmap(ResourceHandle resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap)resource.get()).compress((Bitmap.CompressFormat)this.buffer, this.size, byteArrayOutputStream);
        // The source bitmap is recycled here, so callers must not use the resource afterwards.
        resource.recycle();
        return new ByteArrayResource(byteArrayOutputStream.toByteArray());
    }

    @Override
    public void maybeThrowError() {
        try {
            SourceException error = ((PendingResult)this.buffer).error;
            // No stored error means nothing to report.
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
    public boolean isReadyToRead() {
        PendingResult pendingResult = (PendingResult)this.buffer;
        // size is the track index. Once released, or when the track has no queue or state, nothing
        // is ready.
        if (pendingResult.released) {
            return false;
        }
        int track = this.size;
        Logger2 sampleQueue = pendingResult.sampleQueue(track);
        ScrollRunnable trackState = pendingResult.trackState(track);
        return sampleQueue != null && trackState != null && sampleQueue.isReady(trackState.finished);
    }

    public void addLong(long value) {
        int count = this.size;
        long[] values = (long[])this.buffer;
        // Doubles when full; for example 32 slots grow to 64.
        if (count == values.length) {
            this.buffer = Arrays.copyOf(values, count * 2);
        }
        ((long[])this.buffer)[this.size++] = value;
    }

    public void addLongs(long[] newValues) {
        int newSize = this.size + newValues.length;
        long[] values = (long[])this.buffer;
        // Grows to whichever is larger, double or exactly enough. With length 32, size 30 and 40
        // new values, newSize 70 exceeds 64, so the array becomes 70.
        if (newSize > values.length) {
            this.buffer = Arrays.copyOf(values, Math.max(values.length * 2, newSize));
        }
        System.arraycopy(newValues, 0, (long[])this.buffer, this.size, newValues.length);
        this.size = newSize;
    }

    @Override
    public int seekToPosition(long positionUs) {
        PendingResult pendingResult = (PendingResult)this.buffer;
        if (pendingResult.released) {
            // -3 is returned when released or when the track has no queue or state. Otherwise the
            // return is the number of samples skipped.
            return -3;
        }
        int track = this.size;
        Logger2 sampleQueue = pendingResult.sampleQueue(track);
        ScrollRunnable trackState = pendingResult.trackState(track);
        if (sampleQueue == null || trackState == null) {
            return -3;
        }
        int skipCount = sampleQueue.skipCount(positionUs, trackState.finished);
        sampleQueue.skip(skipCount);
        return skipCount;
    }

    // Reads a variable-length integer whose leading one bit marks the length.
    public long readVarInt(PeekableInput input) throws IOException {
        ByteParser scratch = (ByteParser)this.buffer;
        input.peekFully(scratch.data, 0, 1);
        int value = scratch.data[0] & 0xFF;
        // A zero first byte has no length marker within 8 bits, so it is reported as
        // Long.MIN_VALUE.
        if (value == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Each leading zero bit before the marker adds one following byte. Example: 0x40 0x02 has
        // mask 0x40 and one extra byte. The marker is cleared, leaving 0, then (0 << 8) + 2 = 2.
        while ((value & mask) == 0) {
            mask >>= 1;
            ++extraBytes;
        }
        value &= ~mask;
        input.peekFully(scratch.data, 1, extraBytes);
        for (int i = 0; i < extraBytes; ++i) {
            byte[] data = scratch.data;
            int offset = 1 + i;
            value = (data[offset] & 0xFF) + (value << 8);
        }
        // The input is only peeked. size accumulates the bytes this value occupies so the caller
        // can skip them.
        this.size = 1 + extraBytes + this.size;
        return value;
    }

    @Override
    public int readSample(TrackFormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        PendingResult pendingResult = (PendingResult)this.buffer;
        // Same -3 result as seekToPosition when released or when the track is missing.
        if (pendingResult.released) {
            return -3;
        }
        int track = this.size;
        Logger2 sampleQueue = pendingResult.sampleQueue(track);
        ScrollRunnable trackState = pendingResult.trackState(track);
        if (sampleQueue == null || trackState == null) {
            return -3;
        }
        return sampleQueue.read(formatHolder, decoderInputBuffer, readFlags, trackState.finished);
    }
}
