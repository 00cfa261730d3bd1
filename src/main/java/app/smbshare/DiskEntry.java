/*
 * Base class for entries opened on a share: it keeps the tree, the path and the SMB2 handle, and
 * close() sends an SMB2 CLOSE for that handle through the tree's session.
 */
package app.smbshare;

import app.binary.BinaryBuffer;
import app.smb.messages.CommandCode;
import app.smb.status.StatusCode;
import app.smb.tree.TreeContext;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A file or directory opened on a share; close() sends SMB2 CLOSE for its handle. */
public abstract class DiskEntry {
    public final Logger logger = LoggerFactory.getLogger(getClass());
    public final SmbTree tree;
    public final String path;
    public final FileHandle handle;
    public final TreeContext context;

    protected DiskEntry(SmbTree tree, String path, FileHandle handle) {
        this.tree = tree;
        this.path = path;
        this.handle = handle;
        this.context = tree.context;
    }

    public void close() throws IOException {
        BinaryBuffer b = new BinaryBuffer();
        b.putInt(0);
        b.putLong(0);
        // The 16-byte file id follows two zero fields, and the request goes out under the handle's
        // own tree id with STATUS_FILE_CLOSED passed as an extra status.
        b.writeRaw(16, handle.fileId);
        tree.session.send(tree.session.connection.request(24, CommandCode.SMB2_CLOSE, b), handle.treeId, StatusCode.STATUS_FILE_CLOSED);
    }
}
