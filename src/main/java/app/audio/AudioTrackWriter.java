package app.audio;

import java.io.ByteArrayOutputStream;

/**
 * Collects written audio bytes in output; accumulatedTime counts the milliseconds collected since
 * the last reset.
 */
public class AudioTrackWriter {
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public int accumulatedTime;
}
