package app.smbshare;

import app.binary.BinaryBuffer;
import app.smb.messages.CommandCode;
import app.smb.messages.Packet;
import app.smb.status.StatusCode;

import java.io.IOException;
import java.io.InputStream;

/** Reads an open SMB file from a position (SMB2 READ in chunks of up to 64 KiB); skip moves the position without reading. */
public final class SmbInputStream extends InputStream {
    public final SmbFile file;
    public final byte[] fileId;
    public final long treeId;
    public long offset;

    public SmbInputStream(SmbFile file, byte[] fileId, long treeId) {
        this.file = file;
        this.fileId = fileId;
        this.treeId = treeId;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] dst, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (offset >= file.size) {
            return -1;
        }
        int chunk = Math.min(len, 65536);
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(2, new byte[]{0x50, 0});
        b.putLong(chunk);
        b.endianness.writeLong(b, offset);
        b.writeRaw(16, fileId);
        b.writeRaw(17, new byte[17]);
        Packet response = file.tree.session.send(file.tree.session.connection.request(49, CommandCode.SMB2_READ, b), treeId, StatusCode.STATUS_END_OF_FILE);
        if (response.header.status == StatusCode.STATUS_END_OF_FILE.getValue()) {
            return -1;
        }
        int count = (int) response.field(68, 4);
        if (count <= 0) {
            return -1;
        }
        System.arraycopy(response.body, (int) response.field(66, 1), dst, off, count);
        offset += count;
        return count;
    }

    @Override
    public long skip(long n) {
        long step = Math.max(0, Math.min(n, file.size - offset));
        offset += step;
        return step;
    }
}
