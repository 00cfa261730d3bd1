package app.smbshare;

import app.binary.BinaryBuffer;
import app.compat.SmbEntry;
import app.smb.messages.CommandCode;
import app.smb.messages.Packet;
import app.smb.status.StatusCode;
import app.smbcore.SmbClientException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A directory opened on a share; iterating it lists its entries (SMB2 QUERY_DIRECTORY, FileIdBothDirectoryInformation). */
public final class SmbDirectory extends DiskEntry implements Iterable<SmbEntry> {

    public SmbDirectory(SmbTree tree, String path, FileHandle handle) {
        super(tree, path, handle);
    }

    @Override
    public Iterator<SmbEntry> iterator() {
        return new Iterator<SmbEntry>() {
            final ArrayDeque<SmbEntry> batch = new ArrayDeque<>();
            boolean first = true;
            boolean done;

            @Override
            public boolean hasNext() {
                while (batch.isEmpty() && !done) {
                    try {
                        done = !query(first, batch);
                    } catch (IOException e) {
                        throw new SmbClientException("Could not list " + path, e);
                    }
                    first = false;
                }
                return !batch.isEmpty();
            }

            @Override
            public SmbEntry next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return batch.poll();
            }
        };
    }

    /** Reads the next batch of entries into out; false once the server has no more. */
    private boolean query(boolean restart, ArrayDeque<SmbEntry> out) throws IOException {
        byte[] pattern = "*".getBytes(StandardCharsets.UTF_16LE);
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(2, new byte[]{0x25, (byte) (restart ? 1 : 0)});
        b.putLong(0);
        b.writeRaw(16, handle.fileId);
        b.putInt(96);
        b.putInt(pattern.length);
        b.putLong(65536);
        b.writeRaw(pattern.length, pattern);
        Packet response = tree.session.send(tree.session.connection.request(33, CommandCode.SMB2_QUERY_DIRECTORY, b), handle.treeId,
                StatusCode.STATUS_NO_MORE_FILES, StatusCode.STATUS_NO_SUCH_FILE);
        if (response.header.status != StatusCode.STATUS_SUCCESS.getValue()) {
            return false;
        }
        int pos = (int) response.field(66, 2);
        int end = pos + (int) response.field(68, 4);
        while (pos < end) {
            int nameLength = (int) response.field(pos + 60, 4);
            String name = new String(response.bytes(pos + 104, nameLength), StandardCharsets.UTF_16LE);
            out.add(new SmbEntry(name, response.field(pos + 56, 4)));
            long next = response.field(pos, 4);
            if (next == 0) {
                break;
            }
            pos += (int) next;
        }
        return true;
    }
}
