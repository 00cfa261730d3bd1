package app.settings;

/** A setting slot: whether it is enabled, whether it is strict, and its value. */
public final class Settings {
    public boolean enabled;
    public boolean strict;
    public Object value;
}
