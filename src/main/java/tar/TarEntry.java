package tar;

/**
 * One member of a tar archive: its path and size, and whether it is a directory.
 */
public final class TarEntry {
    public final String name;
    public final long size;
    public final char typeFlag;

    public TarEntry(String name, long size, char typeFlag) {
        this.name = name;
        this.size = size;
        this.typeFlag = typeFlag;
    }

    public boolean isDirectory() {
        return typeFlag == '5' || name.endsWith("/");
    }
}
