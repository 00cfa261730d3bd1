/*
 * parseEntry fills these fields; size stays -1 unless set. A link is neither a file nor a
 * directory.
 */
package app.ftp;

/** One entry of an FTP directory listing. */
public final class FtpFile {
    public String name;
    public boolean directory;
    public boolean link;
    public long size = -1;

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isFile() {
        return !directory && !link;
    }

    public long getSize() {
        return size;
    }
}
