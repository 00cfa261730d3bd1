/*
 * Indexes client sessions by session id and by target name. The read-write lock lets lookups run
 * together, while store updates both maps as one step. The maps and the lock must be assigned
 * before any call.
 */
package app.smb.session;

import app.smb.client.ClientSession;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SessionTable {
    public HashMap byId;
    public HashMap byName;
    public ReentrantReadWriteLock lock;

    public ClientSession find(Long sessionId) {
        var lock = this.lock;
        lock.readLock().lock();
        try {
            return (ClientSession) byId.get(sessionId);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void store(ClientSession session) {
        var context = session.context;
        var lock = this.lock;

        lock.writeLock().lock();
        try {
            byId.put(context.sessionId, session);
            byName.put(context.target.name, session);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
