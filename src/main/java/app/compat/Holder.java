package app.compat;

/** Marker for mutable value boxes. */
public interface Holder {
}
