/*
 * Keeps a process-wide registry of multicast memberships keyed by "host:port", all guarded by one
 * static lock. join reuses a live membership by raising its count and cancelling any pending
 * leave. Otherwise it evicts other memberships and opens a new socket joined on the chosen
 * interfaces. scheduleLeave lowers the count, and at zero it starts a daemon thread for a delayed
 * leave, which a later join of the same key interrupts.
 */
package app.mpegts;

import app.tasks2.DispatchTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public abstract class MulticastMemberships {
    public static final Object lock = new Object();
    public static final HashMap memberships = new HashMap();

    /**
     * Returns the interfaces joined, or null for a non-multicast address. The list is empty when
     * only the default-interface join succeeded.
     */
    public static ArrayList join(InetAddress group, int port) throws IOException {
        if (!group.isMulticastAddress()) {
            return null;
        }
        String key = group.getHostAddress() + ":" + port;
        Object obj = lock;
        Object obj2 = obj;
        synchronized (obj2) {
            GroupMembership m = (GroupMembership) memberships.get(key);
            // A closed entry counts as absent and is replaced by a fresh membership under the same
            // key.
            if (m == null || m.closed) {
                m = null;
            } else {
                Thread toCancel = m.leaveThread;
                m.leaveThread = null;
                if (toCancel != null) {
                    toCancel.interrupt();
                }
                m.refCount++;
                MulticastProxy.logProxy("mcast membership reuse " + key + " refs=" + m.refCount);
                return m.interfaces;
            }
            // Runs before the new socket opens. After a new join, at most one other live
            // membership survives besides the new one.
            evictOthers(key);
            GroupMembership m2 = new GroupMembership(group, port, key);
            // Created unbound so that address reuse can be enabled before bind, which is the only
            // point where that option takes effect.
            MulticastSocket sock = new MulticastSocket(null);
            sock.setReuseAddress(true);
            try {
                sock.setLoopbackMode(true);
            } catch (Exception e) {
            }
            // A 1000 ms receive timeout keeps blocking reads on this socket from waiting forever.
            sock.setSoTimeout(1000);
            try {
                sock.bind(new InetSocketAddress(m2.port));
                m2.interfaces = MulticastProxy.joinMulticastGroup(sock, m2.group, m2.port);
            } catch (IOException | RuntimeException e) {
                sock.close();
                throw e;
            }
            m2.socket = sock;
            m2.refCount = 1;
            memberships.put(key, m2);
            MulticastProxy.logProxy("mcast membership new " + key + " ifaces=" + MulticastProxy.describeInterfaces(m2.interfaces) + " held=" + memberships.size());
            return m2.interfaces;
        }
    }

    /**
     * Called from join while the lock is held. It closes every live membership except the one
     * under keepKey and the last one collected. Which one is last follows HashMap iteration order:
     * with others A, B, C collected in that order, A and B are closed and removed, and C stays.
     */
    public static void evictOthers(String keepKey) {
        ArrayList<GroupMembership> toClose = new ArrayList<>();
        for (GroupMembership membership : (Collection<GroupMembership>) memberships.values()) {
            if (membership == null || membership.closed) {
                continue;
            }
            if (!keepKey.equals(membership.key)) {
                toClose.add(membership);
            }
        }
        // 保留列表中的最后一条，其余立刻关闭
        for (int i = 0; i < toClose.size(); i++) {
            GroupMembership stale = toClose.get(i);
            if (i == toClose.size() - 1) {
                continue;
            }
            Thread toCancel = stale.leaveThread;
            stale.leaveThread = null;
            if (toCancel != null) {
                toCancel.interrupt();
            }
            stale.close();
            String staleKey = stale.key;
            // The two-argument remove deletes only when the key still maps to this exact object.
            memberships.remove(staleKey, stale);
            MulticastProxy.logProxy("mcast membership evict " + staleKey);
        }
    }

    /**
     * Keys with no entry are ignored. The leave is scheduled only once the count drops to zero or
     * below, and the log line reports an 8000 ms delay.
     */
    public static void scheduleLeave(InetAddress group, int port) {
        if (!group.isMulticastAddress()) {
            return;
        }
        String key = group.getHostAddress() + ":" + port;
        Object obj = lock;
        Object obj2 = obj;
        synchronized (obj2) {
            GroupMembership m = (GroupMembership) memberships.get(key);
            if (m == null) {
                return;
            }
            m.refCount--;
            if (m.refCount > 0) {
                return;
            }
            MulticastProxy.logProxy("mcast membership schedule leave " + key + " delay=8000ms");
            // Interrupts any earlier leave thread so at most one pending leave exists per
            // membership.
            Thread previous = m.leaveThread;
            m.leaveThread = null;
            if (previous != null) {
                previous.interrupt();
            }
            Thread leaveThread = new Thread(new DispatchTask(m, 21), "ku9-mcast-leave");
            // Daemon, so a pending leave never keeps the process alive.
            leaveThread.setDaemon(true);
            m.leaveThread = leaveThread;
            leaveThread.start();
        }
    }
}
