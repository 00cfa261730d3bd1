package app.smbshare;

import app.binary.BinaryBuffer;
import app.smb.client.ClientSession;
import app.smb.messages.CommandCode;
import app.smb.messages.Packet;
import app.smb.messages.ShareAccess;
import app.smb.tree.TreeContext;
import app.smbaccess.AccessMask;
import app.smbattr.FileAttributes;
import app.smbcore.SmbClientException;
import app.smbcreate.CreateOptions;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/** A connected disk share: opens its files and directories (SMB2 CREATE) and disconnects. */
public final class SmbTree {
    public final ClientSession session;
    public final TreeContext context;

    public SmbTree(ClientSession session, TreeContext context) {
        this.session = session;
        this.context = context;
    }

    /** Opens an existing path (backslash separated, relative to the share root); a directory comes back as SmbDirectory. */
    public DiskEntry open(String path, Set<AccessMask> access, Set<FileAttributes> attributes, Set<ShareAccess> share, Set<CreateOptions> createOptions) {
        long accessBits = 0;
        for (AccessMask a : access) {
            accessBits |= a.getValue();
        }
        long attributeBits = 0;
        for (FileAttributes a : attributes) {
            attributeBits |= a.getValue();
        }
        long shareBits = 0;
        for (ShareAccess a : share) {
            shareBits |= a.getValue();
        }
        long optionBits = 0;
        for (CreateOptions a : createOptions) {
            optionBits |= a.getValue();
        }
        byte[] name = path.getBytes(StandardCharsets.UTF_16LE);
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(2, new byte[2]);
        b.putLong(2);
        b.writeRaw(16, new byte[16]);
        b.putLong(accessBits);
        b.putLong(attributeBits);
        b.putLong(shareBits);
        b.putLong(1);
        b.putLong(optionBits);
        b.putInt(120);
        b.putInt(name.length);
        b.putLong(0);
        b.putLong(0);
        b.writeRaw(name.length, name);
        if (name.length == 0) {
            b.writeRaw(2, new byte[2]);
        }
        try {
            Packet response = session.send(session.connection.request(57, CommandCode.SMB2_CREATE, b), context.treeId);
            FileHandle handle = new FileHandle(response.bytes(128, 16), context.treeId);
            if ((response.field(120, 4) & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0) {
                return new SmbDirectory(this, path, handle);
            }
            return new SmbFile(this, path, handle, response.field(112, 8));
        } catch (IOException e) {
            throw new SmbClientException("Could not open " + path, e);
        }
    }

    /** Disconnects the share (SMB2 TREE_DISCONNECT). */
    public void close() throws IOException {
        session.send(new Packet(4, null, CommandCode.SMB2_TREE_DISCONNECT, 0, 0), context.treeId);
    }
}
