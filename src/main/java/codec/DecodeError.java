/*
 * Unchecked Error subtype with no members of its own.
 */
package codec;

public final class DecodeError extends Error {
}
