package app.tasks2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Tracks the current network type and tells each registered listener, on its own executor,
 * when the type changes. Broadcasts and telephony callbacks run on {@link #executor}.
 */
public final class TaskHost {
    public final Executor executor;
    public final CopyOnWriteArrayList<WeakTaskHolder> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private int networkType;

    public TaskHost(Executor executor) {
        this.executor = executor;
    }

    public int getNetworkType() {
        synchronized (lock) {
            return networkType;
        }
    }

    public void updateNetworkType(int type) {
        synchronized (lock) {
            if (networkType == type) {
                return;
            }
            networkType = type;
        }
        for (WeakTaskHolder holder : listeners) {
            if (holder.callbackRef.get() == null) {
                listeners.remove(holder);
            } else {
                holder.executor.execute(new DispatchTask(holder, 0));
            }
        }
    }
}
