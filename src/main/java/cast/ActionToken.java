package cast;

/** Marks a cast action as cancelled so that late device callbacks are ignored. */
public final class ActionToken {
    public volatile boolean cancelled;
}
