package tasks;

/**
 * A unit of work queued on a {@link TaskInfo}.
 */
public abstract class QueuedTask {
    public final String name;
    public TaskInfo info;

    protected QueuedTask(String name) {
        this.name = name;
    }

    public abstract void runOnce();
}
