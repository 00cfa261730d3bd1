package app.media;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory
implements ThreadFactory {
    public String namePrefix;
    public int priority;

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, with no counter. Both fields must be set before the
        // first call.
        String namePrefix = this.namePrefix;
        int priority = this.priority;
        return new PriorityThread(priority, runnable, namePrefix);
    }
}
