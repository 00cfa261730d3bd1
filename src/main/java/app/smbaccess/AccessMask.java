package app.smbaccess;

/** Access rights asked for when an SMB file or directory is opened. */
public enum AccessMask {
    FILE_READ_DATA(0x00000001L),
    FILE_LIST_DIRECTORY(0x00000001L),
    FILE_READ_EA(0x00000008L),
    FILE_READ_ATTRIBUTES(0x00000080L);

    private final long value;

    AccessMask(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
