/*
 * Holds one multicast socket shared for a single group and port, along with the interfaces it
 * joined, a reference count and any pending leave thread. The membership registry manages those
 * fields, and close tears the socket down.
 */
package app.mpegts;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;

public final class GroupMembership {
    public final String key;
    public final InetAddress group;
    public final int port;
    public MulticastSocket socket;
    public ArrayList interfaces;
    public int refCount;
    public Thread leaveThread;
    public boolean closed;

    public GroupMembership(InetAddress group, int port, String key) {
        this.key = key;
        this.group = group;
        this.port = port;
    }

    /**
     * Sets closed and clears socket before leaving, so a repeated call stops at the null check.
     * Every leave and close error is swallowed, so teardown always reaches the final close.
     */
    public void close() {
        this.closed = true;
        MulticastSocket sock = this.socket;
        this.socket = null;
        if (sock == null) return;
        int p = this.port;
        ArrayList ifaces = this.interfaces;
        InetAddress g = this.group;
        if (ifaces != null) {
            for (Object obj : ifaces) {
                NetworkInterface ni = (NetworkInterface) obj;
                try {
                    // Leaves on each interface recorded by the join, then also leaves the
                    // default-interface join, since a join may have used either.
                    sock.leaveGroup(new InetSocketAddress(g, p), ni);
                } catch (Exception e) {
                }
            }
        }
        try {
            sock.leaveGroup(g);
        } catch (Exception e2) {
        }
        try {
            sock.close();
        } catch (Exception e3) {
        }
    }
}
