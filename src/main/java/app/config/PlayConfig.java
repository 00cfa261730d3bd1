package app.config;

/** A local script found for a script url: its display name and file path. */
public class PlayConfig {
    public String name;
    public String path;
}
