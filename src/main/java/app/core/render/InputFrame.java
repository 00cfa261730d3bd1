package app.core.render;

/** One input image queued to a video sink, waiting to be rendered. */
public final class InputFrame {
}
