package queue;

/** Gates of the flattened startup code. */
public final class QueueState {

    public static int level = 0;
}
