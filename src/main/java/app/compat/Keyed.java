package app.compat;

/** Marker for the compat helpers. */
public interface Keyed {
}
