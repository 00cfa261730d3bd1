package app.compat;

/** One entry of an SMB directory listing: its file name. */
public abstract class DirEntry {
    public final String name;

    protected DirEntry(String name) {
        this.name = name;
    }
}
