/*
 * Checked wrapper for a render failure that keeps the output format in effect when the failure
 * happened.
 */
package app.core.render;

public final class VideoCodecException extends Exception {
    public final androidx.media3.common.Format format;

    public VideoCodecException(Exception cause, androidx.media3.common.Format format) {
        super(cause);
        this.format = format;
    }
}
