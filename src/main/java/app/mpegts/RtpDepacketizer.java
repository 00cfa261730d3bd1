/*
 * Rebuilds an MPEG-TS stream from RTP payloads, with timestamps, buffers and continuity counters
 * kept across calls, so one instance serves one stream. Video NALs collect in an access-unit
 * buffer that is written as one PES when the RTP timestamp changes. Each AAC frame gets an ADTS
 * header and is written as its own PES at once. toPts maps each track's RTP clock to the 90 kHz TS
 * clock, and writeTablesIfDue interleaves PAT and PMT. The caller sets hasVideo and hasAudio
 * first, since they shape the PMT and pick the PCR stream.
 */
package app.mpegts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Turns RTP H.264 (RFC 6184: single NAL, STAP-A, FU-A) and AAC (RFC 3640 AU headers) payloads
 * into an MPEG-TS stream: PAT and PMT, PES packets with PTS, PCR on the first elementary stream.
 */
public final class RtpDepacketizer {
    public static final int PMT_PID = 0x1000;
    public static final int VIDEO_PID = 0x100;
    public static final int AUDIO_PID = 0x101;
    /**
     * Indexed by the AAC sampling-frequency index and used only when a track has no config; 44100
     * gives index 4.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public boolean hasVideo;
    public boolean hasAudio;

    private final int[] continuity = new int[0x2000];
    private final ByteArrayOutputStream accessUnit = new ByteArrayOutputStream();
    private final ByteArrayOutputStream fragment = new ByteArrayOutputStream();
    /**
     * -1 while no access unit is buffered; otherwise the RTP timestamp its NALs share.
     */
    private long accessUnitTimestamp = -1;
    private boolean accessUnitKey;
    private final long startMillis = System.currentTimeMillis();
    private long videoBase = -1;
    private long videoBasePts;
    private long audioBase = -1;
    private long audioBasePts;
    private long lastTablesMillis;

    public void process(MediaTrack track, byte[] buf, int off, int len, long timestamp, OutputStream out) throws IOException {
        if (len <= 0) {
            return;
        }
        if (track.type == 2) {
            processVideo(track, buf, off, len, timestamp, out);
        } else if (track.type == 3) {
            processAudio(track, buf, off, len, timestamp, out);
        }
    }

    private void processVideo(MediaTrack track, byte[] buf, int off, int len, long timestamp, OutputStream out) throws IOException {
        // All RTP packets of one frame share a timestamp, so a new timestamp closes the previous
        // frame; the last frame stays buffered until a later timestamp arrives.
        if (accessUnitTimestamp != -1 && timestamp != accessUnitTimestamp) {
            flushAccessUnit(track, out);
        }
        accessUnitTimestamp = timestamp;
        int nalType = buf[off] & 0x1F;
        if (nalType >= 1 && nalType <= 23) {
            addNal(buf, off, len);
        } else if (nalType == 24) {
            // STAP-A: after the one-byte header, each NAL has a 16-bit big-endian size; a zero
            // size or one that runs past the payload ends the loop.
            int pos = off + 1;
            int end = off + len;
            while (pos + 2 <= end) {
                int size = (buf[pos] & 0xFF) << 8 | buf[pos + 1] & 0xFF;
                pos += 2;
                if (size <= 0 || pos + size > end) {
                    break;
                }
                addNal(buf, pos, size);
                pos += size;
            }
        } else if (nalType == 28 && len > 2) {
            int fuHeader = buf[off + 1] & 0xFF;
            // The start bit rebuilds the NAL header from the indicator's top 3 bits and the FU
            // header's type: indicator 0x7C with FU header 0x85 gives 0x65, type 5. Continuation
            // fragments with no start seen are dropped.
            if ((fuHeader & 0x80) != 0) {
                fragment.reset();
                fragment.write((buf[off] & 0xE0) | (fuHeader & 0x1F));
            } else if (fragment.size() == 0) {
                return;
            }
            fragment.write(buf, off + 2, len - 2);
            if ((fuHeader & 0x40) != 0) {
                byte[] nal = fragment.toByteArray();
                fragment.reset();
                addNal(nal, 0, nal.length);
            }
        }
    }

    private void addNal(byte[] buf, int off, int len) {
        int type = buf[off] & 0x1F;
        // Incoming delimiters (type 9) are dropped because every unit gets its own at its head; an
        // IDR slice (5) or SPS (7) marks the unit as key.
        if (type == 9) {
            return;
        }
        if (type == 5 || type == 7) {
            accessUnitKey = true;
        }
        // The start code plus the delimiter NAL take 6 bytes, which is why flushAccessUnit writes
        // only units longer than 6.
        if (accessUnit.size() == 0) {
            accessUnit.write(0);
            accessUnit.write(0);
            accessUnit.write(0);
            accessUnit.write(1);
            accessUnit.write(9);
            accessUnit.write(0xF0);
        }
        accessUnit.write(0);
        accessUnit.write(0);
        accessUnit.write(0);
        accessUnit.write(1);
        accessUnit.write(buf, off, len);
    }

    private void flushAccessUnit(MediaTrack track, OutputStream out) throws IOException {
        if (accessUnit.size() > 6) {
            long pts = toPts(true, accessUnitTimestamp, track.clockRate);
            // Tables go before the PES so that a key frame follows fresh PAT and PMT.
            writeTablesIfDue(out, accessUnitKey);
            writePes(out, VIDEO_PID, 0xE0, accessUnit.toByteArray(), pts, true, accessUnitKey);
        }
        accessUnit.reset();
        accessUnitKey = false;
    }

    private void processAudio(MediaTrack track, byte[] buf, int off, int len, long timestamp, OutputStream out) throws IOException {
        if (len < 2) {
            return;
        }
        // The first two bytes give the AU-header length in bits, and frame data starts after the
        // headers rounded up to whole bytes: 16 bits with sizeLength 13 and indexLength 3 describe
        // one frame at off + 4.
        int headerBits = (buf[off] & 0xFF) << 8 | buf[off + 1] & 0xFF;
        int headerBytes = (headerBits + 7) / 8;
        int pos = off + 2;
        int dataPos = pos + headerBytes;
        int end = off + len;
        if (dataPos > end) {
            return;
        }
        int bitPos = 0;
        int index = 0;
        int clock = track.clockRate > 0 ? track.clockRate : 90000;
        while (bitPos + track.sizeLength <= headerBits) {
            int size = readBits(buf, pos, bitPos, track.sizeLength);
            bitPos += track.sizeLength + (index == 0 ? track.indexLength : track.indexDeltaLength);
            if (size <= 0 || dataPos + size > end) {
                break;
            }
            // Each AAC frame is counted as 1024 samples, so frame n is stamped n * 1024 clock
            // ticks after the packet timestamp.
            long pts = toPts(false, timestamp + index * 1024L, clock);
            byte[] frame = new byte[size + 7];
            writeAdtsHeader(track, frame, size + 7);
            System.arraycopy(buf, dataPos, frame, 7, size);
            if (!hasVideo) {
                writeTablesIfDue(out, false);
            }
            writePes(out, AUDIO_PID, 0xC0, frame, pts, !hasVideo, false);
            dataPos += size;
            index++;
        }
    }

    /**
     * Reads count bits MSB first, starting bitOffset bits past start: 0xA5 read for 3 bits from
     * offset 1 gives 010, which is 2.
     */
    private static int readBits(byte[] buf, int start, int bitOffset, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = bitOffset + i;
            value = value << 1 | (buf[start + bit / 8] >> (7 - bit % 8)) & 1;
        }
        return value;
    }

    private static void writeAdtsHeader(MediaTrack track, byte[] frame, int frameLength) {
        int profile = 2;
        int rateIndex = 4;
        int channels = track.channels > 0 ? track.channels : 2;
        byte[] config = track.config;
        // The config holds 5 bits of object type, 4 of sampling index and 4 of channels: 0x12 0x10
        // gives type 2, index 4 and 2 channels.
        if (config != null && config.length >= 2) {
            profile = (config[0] & 0xFF) >> 3;
            rateIndex = (config[0] & 0x07) << 1 | (config[1] & 0xFF) >> 7;
            channels = (config[1] >> 3) & 0x0F;
        } else {
            for (int i = 0; i < SAMPLE_RATES.length; i++) {
                if (SAMPLE_RATES[i] == track.clockRate) {
                    rateIndex = i;
                    break;
                }
            }
        }
        int objectType = Math.max(0, Math.min(3, profile - 1));
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) (objectType << 6 | (rateIndex & 0x0F) << 2 | (channels >> 2) & 1);
        // The 13-bit frame length, header included, spans bytes 3 to 5: 300 gives 37 in byte 4 and
        // 4 in byte 5's top bits. The buffer-fullness bits after it are all ones.
        frame[3] = (byte) ((channels & 3) << 6 | (frameLength >> 11) & 3);
        frame[4] = (byte) (frameLength >> 3);
        frame[5] = (byte) ((frameLength & 7) << 5 | 0x1F);
        frame[6] = (byte) 0xFC;
    }

    private long toPts(boolean video, long timestamp, int clockRate) {
        int clock = clockRate > 0 ? clockRate : 90000;
        // Time since construction in 90 kHz ticks, plus 90000, so the first PTS is at least 90000
        // and a PCR 9000 ticks earlier stays positive.
        long arrival = (System.currentTimeMillis() - startMillis) * 90L + 90000L;
        if (video) {
            if (videoBase < 0) {
                videoBase = timestamp;
                videoBasePts = arrival;
            }
            // The delta is masked to 32 bits so a wrapped RTP timestamp keeps counting forward,
            // and the result to 33 bits; at 44100 Hz a delta of 1024 adds 2089 ticks. Audio and
            // video are each anchored to their own first arrival.
            return (videoBasePts + ((timestamp - videoBase) & 0xFFFFFFFFL) * 90000L / clock) & 0x1FFFFFFFFL;
        }
        if (audioBase < 0) {
            audioBase = timestamp;
            audioBasePts = arrival;
        }
        return (audioBasePts + ((timestamp - audioBase) & 0xFFFFFFFFL) * 90000L / clock) & 0x1FFFFFFFFL;
    }

    private void writeTablesIfDue(OutputStream out, boolean key) throws IOException {
        long now = System.currentTimeMillis();
        // Key units always get tables; otherwise they are written at most once every 500 ms.
        if (!key && lastTablesMillis != 0 && now - lastTablesMillis < 500) {
            return;
        }
        lastTablesMillis = now;
        byte[] pat = {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID};
        writeSection(out, 0, pat);
        int pcrPid = hasVideo ? VIDEO_PID : AUDIO_PID;
        ByteArrayOutputStream pmt = new ByteArrayOutputStream();
        pmt.write(0x02);
        pmt.write(0xB0);
        pmt.write(0x00);
        pmt.write(0x00);
        pmt.write(0x01);
        pmt.write(0xC1);
        pmt.write(0x00);
        pmt.write(0x00);
        pmt.write(0xE0 | pcrPid >> 8);
        pmt.write(pcrPid & 0xFF);
        pmt.write(0xF0);
        pmt.write(0x00);
        if (hasVideo) {
            pmt.write(0x1B);
            pmt.write(0xE0 | VIDEO_PID >> 8);
            pmt.write(VIDEO_PID & 0xFF);
            pmt.write(0xF0);
            pmt.write(0x00);
        }
        if (hasAudio) {
            pmt.write(0x0F);
            pmt.write(0xE0 | AUDIO_PID >> 8);
            pmt.write(AUDIO_PID & 0xFF);
            pmt.write(0xF0);
            pmt.write(0x00);
        }
        byte[] section = pmt.toByteArray();
        // The section length counts the bytes after the length field plus the 4-byte CRC; the
        // 22-byte PMT with both streams gives 23.
        int sectionLength = section.length + 1;
        section[1] = (byte) (0xB0 | sectionLength >> 8);
        section[2] = (byte) sectionLength;
        writeSection(out, PMT_PID, section);
    }

    /**
     * One packet holds the whole section: start flag, pointer 0, section, CRC, then 0xFF fill. The
     * sections built here are at most 22 bytes.
     */
    private void writeSection(OutputStream out, int pid, byte[] section) throws IOException {
        byte[] packet = new byte[188];
        Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | pid >> 8);
        packet[2] = (byte) pid;
        packet[3] = (byte) (0x10 | nextContinuity(pid));
        packet[4] = 0;
        System.arraycopy(section, 0, packet, 5, section.length);
        int crc = crc32(section, 0, section.length);
        int pos = 5 + section.length;
        packet[pos] = (byte) (crc >> 24);
        packet[pos + 1] = (byte) (crc >> 16);
        packet[pos + 2] = (byte) (crc >> 8);
        packet[pos + 3] = (byte) crc;
        out.write(packet, 0, 188);
    }

    /**
     * The MPEG-2 CRC-32: MSB first, polynomial 0x04C11DB7, starting at all ones and with no final
     * inversion.
     */
    private static int crc32(byte[] data, int off, int len) {
        int crc = 0xFFFFFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    private int nextContinuity(int pid) {
        int value = continuity[pid];
        continuity[pid] = (value + 1) & 0x0F;
        return value;
    }

    private void writePes(OutputStream out, int pid, int streamId, byte[] payload, long pts, boolean withPcr, boolean randomAccess) throws IOException {
        // Counts the 3 flag bytes and 5 PTS bytes; above 0xFFFF the length stays 0, which PES
        // allows for video as unbounded.
        int pesLength = payload.length + 8;
        byte[] pes = new byte[payload.length + 14];
        pes[2] = 1;
        pes[3] = (byte) streamId;
        if (pesLength <= 0xFFFF) {
            pes[4] = (byte) (pesLength >> 8);
            pes[5] = (byte) pesLength;
        }
        pes[6] = (byte) 0x80;
        pes[7] = (byte) 0x80;
        pes[8] = 5;
        // The 33-bit PTS is split into 3, 15 and 15 bits, each followed by a marker bit.
        pes[9] = (byte) (0x21 | (pts >> 29) & 0x0E);
        pes[10] = (byte) (pts >> 22);
        pes[11] = (byte) ((pts >> 14) & 0xFE | 1);
        pes[12] = (byte) (pts >> 7);
        pes[13] = (byte) ((pts << 1) & 0xFE | 1);
        System.arraycopy(payload, 0, pes, 14, payload.length);
        int pos = 0;
        boolean first = true;
        byte[] packet = new byte[188];
        while (pos < pes.length) {
            packet[0] = 0x47;
            packet[1] = (byte) ((first ? 0x40 : 0) | pid >> 8);
            packet[2] = (byte) pid;
            int adaptation = 0;
            byte[] adaptationField = null;
            // Only a PES's first packet carries length and flags (random access 0x40, PCR 0x10),
            // plus 6 PCR bytes when a PCR is needed.
            if (first && (withPcr || randomAccess)) {
                adaptationField = new byte[withPcr ? 8 : 2];
                adaptationField[0] = (byte) (adaptationField.length - 1);
                adaptationField[1] = (byte) ((randomAccess ? 0x40 : 0) | (withPcr ? 0x10 : 0));
                if (withPcr) {
                    // The PCR is 9000 ticks (100 ms) before the PTS, with extension 0.
                    long pcr = Math.max(0, pts - 9000);
                    adaptationField[2] = (byte) (pcr >> 25);
                    adaptationField[3] = (byte) (pcr >> 17);
                    adaptationField[4] = (byte) (pcr >> 9);
                    adaptationField[5] = (byte) (pcr >> 1);
                    adaptationField[6] = (byte) ((pcr & 1) << 7 | 0x7E);
                    adaptationField[7] = 0;
                }
                adaptation = adaptationField.length;
            }
            int room = 184 - adaptation;
            int remaining = pes.length - pos;
            // A short last chunk is padded with 0xFF in the adaptation field: with 100 bytes left
            // and no field, the field is 84 bytes and 4 + 84 + 100 = 188. A one-byte field holds
            // only its length, so nothing past byte 0 is set then.
            if (remaining < room) {
                int stuffing = room - remaining;
                byte[] field = new byte[adaptation + stuffing];
                if (adaptationField != null) {
                    System.arraycopy(adaptationField, 0, field, 0, adaptation);
                } else if (field.length > 1) {
                    field[1] = 0;
                }
                Arrays.fill(field, Math.max(adaptation, 2), field.length, (byte) 0xFF);
                field[0] = (byte) (field.length - 1);
                adaptationField = field;
                adaptation = field.length;
                room = remaining;
            }
            packet[3] = (byte) ((adaptation > 0 ? 0x30 : 0x10) | nextContinuity(pid));
            if (adaptation > 0) {
                System.arraycopy(adaptationField, 0, packet, 4, adaptation);
            }
            System.arraycopy(pes, pos, packet, 4 + adaptation, room);
            out.write(packet, 0, 188);
            pos += room;
            first = false;
        }
    }
}
