/*
 * Bundleable implementation with no state or members of its own.
 */
package model;

public final class EmptyBundle implements Bundleable {
}
