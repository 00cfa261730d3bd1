package app.smbcreate;

/** SMB2 CREATE options: whether the opened name must be a directory or a non-directory file. */
public enum CreateOptions {
    FILE_DIRECTORY_FILE(0x00000001L),
    FILE_NON_DIRECTORY_FILE(0x00000040L);

    private final long value;

    CreateOptions(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
