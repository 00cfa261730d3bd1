package app.tasks2;

import java.util.concurrent.ThreadFactory;

/** Thread factory giving every thread one name; kind 1 threads run at the lowest priority. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int kind;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name);
        if (kind == 1) {
            thread.setPriority(Thread.MIN_PRIORITY);
        }
        return thread;
    }
}
