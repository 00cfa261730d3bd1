package app.bridge;

/** A state value that the live-state response reads. */
public final class BridgeState {
    public static int value;
}
