package app.mpegts;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Strips RTP headers from received datagrams (raw TS datagrams pass as they are) and writes the
 * TS payload to the ring writer in batches.
 */
public final class RtpPayloadWriter {
    public final OutputStream out;
    public final byte[] pending = new byte[188 * 64];
    public int pendingLength;

    public RtpPayloadWriter(OutputStream out) {
        this.out = out;
    }

    /**
     * Returns {payload offset, payload length, sequence number} when the packet is RTP (version 2,
     * with padding, CSRCs and header extension skipped), or null otherwise.
     */
    public static int[] parseRtpPayload(byte[] buf, int off, int len) {
        if (len < 12 || (buf[off] & 0xC0) != 0x80) {
            return null;
        }
        int first = buf[off] & 0xFF;
        int header = 12 + (first & 0x0F) * 4;
        if ((first & 0x10) != 0) {
            if (len < header + 4) {
                return null;
            }
            int words = (buf[off + header + 2] & 0xFF) << 8 | buf[off + header + 3] & 0xFF;
            header += 4 + words * 4;
        }
        int end = len;
        if ((first & 0x20) != 0 && len > header) {
            end -= buf[off + len - 1] & 0xFF;
        }
        if (end <= header) {
            return null;
        }
        int seq = (buf[off + 2] & 0xFF) << 8 | buf[off + 3] & 0xFF;
        return new int[]{off + header, end - header, seq};
    }

    /** 0 for a raw MPEG-TS datagram, 1 for RTP, -1 for anything else. */
    public static int classifyPacket(byte[] buf, int off, int len) {
        if (len >= 188 && (buf[off] & 0xFF) == 0x47) {
            return 0;
        }
        return parseRtpPayload(buf, off, len) != null ? 1 : -1;
    }

    public void writePacket(byte[] buf, int off, int len) throws IOException {
        if (classifyPacket(buf, off, len) == 0) {
            append(buf, off, len);
            return;
        }
        int[] rtp = parseRtpPayload(buf, off, len);
        if (rtp != null) {
            append(buf, rtp[0], rtp[1]);
        }
    }

    public void append(byte[] data, int off, int len) throws IOException {
        if (len >= pending.length) {
            flush();
            out.write(data, off, len);
            return;
        }
        if (pendingLength + len > pending.length) {
            flush();
        }
        System.arraycopy(data, off, pending, pendingLength, len);
        pendingLength += len;
    }

    public void flush() throws IOException {
        if (pendingLength > 0) {
            int n = pendingLength;
            pendingLength = 0;
            out.write(pending, 0, n);
        }
    }
}
