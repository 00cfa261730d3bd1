/*
 * Plain record pairing a display name with a URL.
 */
package app.livetv;

public final class LinkEntry {
    public String name;
    public String url;
}
