/*
 * One attribute bit, the directory flag, whose numeric value getValue() returns.
 */
package app.smbattr;

/** SMB file attribute bits. */
public enum FileAttributes {
    FILE_ATTRIBUTE_DIRECTORY(0x00000010L);

    private final long value;

    FileAttributes(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
