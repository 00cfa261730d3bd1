/*
 * Releases the five handles behind an open SMB stream in one call, from the innermost outward: the
 * file, the share tree, then a session logoff, the connection and the client. Each step has its
 * own try, so a failure in one step does not stop the later steps.
 */
package app.nodejs;

import app.smb.client.ClientSession;
import app.smb.session.Connection;
import app.smbclient.SmbClient;
import app.smbshare.SmbFile;
import app.smbshare.SmbTree;

import java.io.Closeable;

/** Closes what an SMB stream holds open: the file, the share, the session, the connection and the client. */
public final class SmbCloser implements Closeable {
    public final SmbFile file;
    public final SmbTree tree;
    public final ClientSession session;
    public final Connection connection;
    public final SmbClient client;

    public SmbCloser(SmbFile file, SmbTree tree, ClientSession session, Connection connection, SmbClient client) {
        this.file = file;
        this.tree = tree;
        this.session = session;
        this.connection = connection;
        this.client = client;
    }

    @Override
    public void close() {
        // Every exception is swallowed, so close never throws; a null field throws a
        // NullPointerException that is caught in the same way.
        try {
            file.close();
        } catch (Exception ignored) {
        }
        try {
            tree.close();
        } catch (Exception ignored) {
        }
        try {
            session.logoff();
        } catch (Exception ignored) {
        }
        try {
            connection.close();
        } catch (Exception ignored) {
        }
        try {
            client.close();
        } catch (Exception ignored) {
        }
    }
}
