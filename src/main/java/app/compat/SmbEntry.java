package app.compat;

/** An SMB directory entry read as FileIdBothDirectoryInformation: its name and attribute bits. */
public final class SmbEntry extends DirEntry {
    public final long attributes;

    public SmbEntry(String name, long attributes) {
        super(name);
        this.attributes = attributes;
    }
}
