package tasks;

import app.media2.DelegateHolder;

/**
 * A named queue of tasks and the runner it belongs to.
 */
public final class TaskInfo {
    public final String name;
    public final Owner owner;

    public TaskInfo(String name, DelegateHolder delegate) {
        this.name = name;
        this.owner = new Owner(delegate);
    }

    /** The runner side of a queue. */
    public static final class Owner {
        public final DelegateHolder delegate;

        public Owner(DelegateHolder delegate) {
            this.delegate = delegate;
        }
    }
}
