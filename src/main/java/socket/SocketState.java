package socket;

/** Gates of the flattened startup code. */
public final class SocketState {

    public static int level = 0;
}
