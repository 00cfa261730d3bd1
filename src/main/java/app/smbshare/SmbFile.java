package app.smbshare;

import app.compat.LongHolder;

/** A file opened on a share, with the size the server reported when it was opened. */
public final class SmbFile extends DiskEntry {
    public final long size;

    public SmbFile(SmbTree tree, String path, FileHandle handle, long size) {
        super(tree, path, handle);
        this.size = size;
    }

    /** The file's end-of-file position (its size in bytes). */
    public Object getInfo() {
        LongHolder info = new LongHolder();
        info.value = size;
        return info;
    }
}
