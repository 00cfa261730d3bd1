package app.media;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory
implements ThreadFactory {
    public String namePrefix;
    public int priority;

    /**
     * Kind 3 names the thread "realtime-asr-pcm", which AsrExecutor checks to close sessions inline;
     * every kind runs at background priority.
     */
    public PriorityThreadFactory(int kind) {
        this.namePrefix = kind == 1 ? "asr-model" : kind == 2 ? "realtime-asr" : kind == 3 ? "realtime-asr-pcm" : "realtime-asr-decode";
        this.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, with no counter. Both fields must be set before the
        // first call.
        String namePrefix = this.namePrefix;
        int priority = this.priority;
        return new PriorityThread(priority, runnable, namePrefix);
    }
}
