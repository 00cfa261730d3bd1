/*
 * Thread that sets its own Android priority from the stored value once started, then runs the
 * given runnable.
 */
package app.media;

public final class PriorityThread
extends Thread {
    public final int priority;

    public PriorityThread(int priority, Runnable runnable, String name) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
