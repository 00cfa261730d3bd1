package model;

/** Marker for values that are stored in a Bundle under short base-36 keys. */
public interface Bundleable {
}
