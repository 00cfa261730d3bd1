package app.binary;

/**
 * Checked error raised when a binary buffer cannot be read as asked (too few bytes, value out of
 * range).
 */
public class DeviceUtils extends Exception {
    public DeviceUtils(String message) {
        super(message);
    }
}
