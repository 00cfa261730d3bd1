package tasks;

import app.mpegts.MulticastLockHolder;

/** Delayed release of the Wi-Fi multicast lock once no pump holds a count on it (kind 28). */
public final class ReleaseTask implements Runnable {
    public final int kind;

    public ReleaseTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 28) {
            return;
        }
        synchronized (MulticastLockHolder.lock) {
            if (MulticastLockHolder.lockCount > 0 || MulticastLockHolder.multicastLock == null) {
                return;
            }
            try {
                if (MulticastLockHolder.multicastLock.isHeld()) {
                    MulticastLockHolder.multicastLock.release();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
