package events;

/** Gates of the flattened startup code. */
public final class EventState {

    public static int level = -1;
}
