package app.nodejs;

/** One response of a WebDAV PROPFIND: its href and whether it is a collection (folder). */
public final class DavEntry {
    public String href;
    public boolean collection;
}
