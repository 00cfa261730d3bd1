package app.smb.client;

import app.binary.BinaryBuffer;
import app.smb.messages.CommandCode;
import app.smb.messages.Packet;
import app.smb.packets.SigningSetup;
import app.smb.session.Connection;
import app.smb.status.StatusCode;
import app.smb.tree.TreeContext;
import app.smbshare.SmbTree;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** An authenticated SMB session with the server it belongs to. */
public final class ClientSession {
    public final Context context;

    public ClientSession(Context context) {
        this.context = context;
    }

    public Connection connection;
    /** Signing key when the server requires signed requests, else null. */
    public SigningSetup signing;

    /** Sends a request of this session on tree treeId; its status must be success or one of the accepted ones. */
    public Packet send(Packet request, long treeId, StatusCode... accepted) throws IOException {
        request.header.sessionId = context.sessionId;
        request.header.treeId = treeId;
        request.signing = signing;
        return Connection.expect(connection.send(request), accepted);
    }

    /** Connects the share \\server\share (SMB2 TREE_CONNECT). */
    public SmbTree connectTree(String share) throws IOException {
        byte[] path = ("\\\\" + context.target.name + "\\" + share).getBytes(StandardCharsets.UTF_16LE);
        BinaryBuffer b = new BinaryBuffer();
        b.putInt(0);
        b.putInt(72);
        b.putInt(path.length);
        b.writeRaw(path.length, path);
        Packet response = send(connection.request(9, CommandCode.SMB2_TREE_CONNECT, b), 0);
        TreeContext tree = new TreeContext();
        tree.treeId = response.header.treeId;
        tree.shareName = share;
        return new SmbTree(this, tree);
    }

    /** Ends the session (SMB2 LOGOFF). */
    public void logoff() throws IOException {
        send(new Packet(4, null, CommandCode.SMB2_LOGOFF, 0, 0), 0);
    }

    /** Session id and target server. */
    public static final class Context {
        public Long sessionId;
        public Target target;
    }

    /** The server a session is bound to. */
    public static final class Target {
        public String name;
    }
}
