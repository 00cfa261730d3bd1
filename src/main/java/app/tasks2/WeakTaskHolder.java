/*
 * Pairs a task host and executor with a weakly held network-type listener, so a queued
 * DispatchTask of kind 0 does not keep the listener alive.
 */
package app.tasks2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import app.bandwidth.NetworkTypeListener;

public final class WeakTaskHolder {
    public final TaskHost host;
    public final WeakReference callbackRef;
    public final Executor executor;

    public WeakTaskHolder(TaskHost host, NetworkTypeListener weakCallback, Executor executor) {
        this.host = host;
        this.callbackRef = new WeakReference(weakCallback);
        this.executor = executor;
    }
}
