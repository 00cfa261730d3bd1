package util;

/**
 * Start-up marker object created after login; it holds no state.
 */
public final class CueTask {
}
