package app.live2;

/** The last text pushed to the channel popup's input, kept when no popup is open. */
public final class InputState {
    public static String lastText;
}
