package app.smbshare;

/** Identifies an open SMB file: its 16-byte SMB2 file id and the tree it was opened on. */
public final class FileHandle {
    public final byte[] fileId;
    public final long treeId;

    public FileHandle(byte[] fileId, long treeId) {
        this.fileId = fileId;
        this.treeId = treeId;
    }
}
