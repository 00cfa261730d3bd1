/*
 * Makes daemon threads named by the prefix, a dash and a counter starting at 1, such as
 * "EPG-Backup-1", so these threads never keep the JVM alive.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Creates named daemon threads. */
public final class NamedThreadFactory implements ThreadFactory {
    /**
     * getAndIncrement hands each concurrent newThread call its own number.
     */
    public final AtomicInteger threadIndex = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix + "-" + threadIndex.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
